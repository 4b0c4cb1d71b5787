package cn.sharesdk.onekeyshare.sharesdk.login.demo.login;

/**
 * 第三方登录得到的用户信息 (OnLoginListener.onRegister 的参数)
 */
public class UserInfo {
}
