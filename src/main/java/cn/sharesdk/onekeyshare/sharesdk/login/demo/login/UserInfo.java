package cn.sharesdk.onekeyshare.sharesdk.login.demo.login;

/**
 * 第三方登录得到的用户信息 (OnLoginListener.onRegister 的参数)
 */
public class UserInfo {
    public String platform;
    public String userId;
    public String nickname;
    public String icon;
    public String gender;

    @Override
    public String toString() {
        return "UserInfo{platform=" + platform + ", userId=" + userId + ", nickname=" + nickname
                + ", icon=" + icon + ", gender=" + gender + "}";
    }
}
