/*
 * Exercises the settings screen reached from the 我的 tab: confirmed sign-out, the about-us call
 * permission flow and password reset. Sign-out must clear UserState's login flag and send later
 * settings taps to LoginActivity; reset must refuse mismatched entries and then accept the new
 * password on the next login.
 */
package com.zentetec.wharf;

import com.zentetec.wharf.commen.UserState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTest {
    private AppHost settings() {
        return host.tap("我的").waitFor(300).tap("settingRl");
    }

    @Test
    public void signOutConfirmedInThePopupForgetsTheUser() {
        signIn();
        settings();
        host.tap("logoutRl");
        assertEquals("SettingActivity", host.screen());
        assertTrue(host.texts().contains("确定退出登录吗？"));
        host.tap("affirmRl").waitFor(300);
        assertEquals("LoginActivity", host.screen());
        assertFalse(UserState.getLoginStatus());
        host.back();
        // After backing out of login the user tab shows the signed-out prompt, and settings now
        // lead to LoginActivity instead of opening.
        assertTrue(host.texts().contains("请登录"));
        host.tap("settingRl");
        assertEquals("LoginActivity", host.screen());
    }

    @Test
    public void aboutUsAsksForTheCallPermissionThenDials() {
        signIn();
        settings();
        host.tap("aboutUsRl");
        assertEquals("AcpActivity", host.screen());
        host.permission(true).waitFor(100);
        assertEquals("SettingActivity", host.screen());
        // Once the permission is granted, the log must hold a DIAL intent with a tel: address.
        assertTrue(host.log.toString().contains("act=android.intent.action.DIAL dat=tel:"));
    }

    @Test
    public void resetPasswordChangesItAndAMismatchIsRefused() {
        signIn("13700137032", "222222");
        // 323232 against 32323 differs by one digit, so the mismatch toast must appear.
        settings().tap("resetPasswordRL").type("passwordEdit", "323232").type("passwordAgainEdit", "32323").tap("submitBtn");
        assertEquals("两次密码不一致", host.latestToast());
        host.type("passwordAgainEdit", "323232").tap("submitBtn").waitFor(300);
        assertEquals("LoginActivity", host.screen());
        logIn("13700137032", "323232");
        assertEquals("MainActivity", host.screen());
    }
}
