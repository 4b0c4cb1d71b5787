/*
 * Callback contract that takes a platform's raw user map on login, or user info on registration.
 */
package cn.sharesdk.onekeyshare.sharesdk.login.demo.login;

import java.util.HashMap;

public interface OnLoginListener {
	public boolean onLogin(String platform, HashMap<String, Object> res);

	public boolean onRegister(UserInfo info);
}
