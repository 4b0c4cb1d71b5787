/*
 * Mutable user record in which every field, including balance and password, is a String with a
 * plain getter and setter. No validation or formatting happens, so whatever a caller stores is
 * returned unchanged.
 */
package com.zentetec.wharf.bean;

public class UserBean {
    private String phoneNum;
    private String userName;
    private String password;
    private String identityNum;
    private String sex;
    /**
     * balance is text, so any sum or comparison needs parsing first.
     */
    private String balance;
    private String cardNum;
    public String getPhoneNum() { return phoneNum; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getIdentityNum() { return identityNum; }
    public void setIdentityNum(String identityNum) { this.identityNum = identityNum; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getCardNum() { return cardNum; }
    public void setCardNum(String cardNum) { this.cardNum = cardNum; }
}
