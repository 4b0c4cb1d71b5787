/*
 * Holds only a private user_token with no accessor, so its value can't be read or written through
 * this class.
 */
package com.zentetec.wharf.bean;

public class UserInfoEntity {
    private String user_token;
}
