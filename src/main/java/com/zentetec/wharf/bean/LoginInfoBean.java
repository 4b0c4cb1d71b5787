/*
 * BaseRequestResponse.addHeaders parses UserState's stored user info into this class with Gson and
 * sends data.user_token as the x-access-token header.
 */
package com.zentetec.wharf.bean;

public class LoginInfoBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String user_token;
        private String invitationCode;
        public String getUser_token() { return user_token; }
        public String getInvitationCode() { return invitationCode; }
    }
}
