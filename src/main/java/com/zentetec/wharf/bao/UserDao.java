/*
 * Stores and reads user records in the UserInfo table, using phoneNum as the key. insert writes
 * all seven fields of a UserBean, query returns the bean for one phone number, and updata rewrites
 * the other six fields of the rows that match the bean's phone number. insert and updata close the
 * helper in finally, turn any exception into false and report success as a boolean.
 */
package com.zentetec.wharf.bao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zentetec.wharf.bean.UserBean;
import com.zentetec.wharf.db.SqlateHelper;

/**
 * 保存用户信息到数据库
 */
public class UserDao {

    /**
     * All three methods use this one helper reference, and insert and updata close it when they
     * finish.
     */
    private SqlateHelper dbHelper = SqlateHelper.getInstance();

    /**
     * True when the helper returns a row id other than -1, and false on -1 or on any exception,
     * whose stack trace is printed.
     */
    public  boolean insert(UserBean userBean) {
        boolean flag = false;
        try {
            ContentValues values = new ContentValues();
            values.put("userName",userBean.getUserName());
            values.put("password", userBean.getPassword());
            values.put("identityNum", userBean.getIdentityNum());
            values.put("phoneNum", userBean.getPhoneNum());
            values.put("sex",userBean.getSex());
            values.put("balance", userBean.getBalance());
            values.put("cardNum",userBean.getCardNum());
            long insertIndex = dbHelper.insert("UserInfo", null, values);
            if (insertIndex!=-1){
                flag = true;
            }else {
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }finally{
            dbHelper.close();
        }
        return flag;
    }

    //查询
    public  UserBean query(String phoneNum) {
        String sql="select * from UserInfo where phoneNum=? ";
        String[] selectionArgs={phoneNum};
        UserBean userBean = null;
        Cursor cursor = dbHelper.rawQuery(sql, selectionArgs);
        // Each pass builds a new bean, so if several rows share the phone number the last row read
        // is returned; with no match the result stays null.
        while (cursor.moveToNext()) {
            userBean = new UserBean();
            userBean.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
            userBean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            userBean.setIdentityNum(cursor.getString(cursor.getColumnIndex("identityNum")));
            userBean.setPhoneNum(cursor.getString(cursor.getColumnIndex("phoneNum")));
            userBean.setSex(cursor.getString(cursor.getColumnIndex("sex")));
            userBean.setBalance(cursor.getString(cursor.getColumnIndex("balance")));
            userBean.setCardNum(cursor.getString(cursor.getColumnIndex("cardNum")));
        }
        cursor.close();
        return userBean;
    }


    /**
     * 更新用户信息
     * @param userBean
     * @return
     */
    public  boolean updata(UserBean userBean) {
        boolean flag = false;
        try {
            ContentValues values = new ContentValues();
            values.put("userName",userBean.getUserName());
            values.put("password", userBean.getPassword());
            values.put("identityNum", userBean.getIdentityNum());
            values.put("sex",userBean.getSex());
            values.put("balance", userBean.getBalance());
            values.put("cardNum",userBean.getCardNum());
            // phoneNum is the where key and is left out of values, so this method never changes
            // the phone number itself; the result is the count of updated rows.
            long insertIndex = dbHelper.update("UserInfo",
                    values, "phoneNum = ?",
                    new String[]{userBean.getPhoneNum()});
            // True only when at least one row had the bean's phone number.
            if (insertIndex>0){
                flag = true;
            }else {
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }finally{
            dbHelper.close();
        }
        return flag;
    }

}
