/*
 * Drives the login screen and the screens it leads to: password sign-in, showing and hiding the
 * password, third-party sign-in with no app present, registering with an SMS code and resetting a
 * password. Codes either come from Backend.start().lastCode or are entered through host.code with
 * the phone they were sent to, and each flow ends by checking the screen on top and the latest
 * toast.
 */
package com.zentetec.wharf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.zentetec.wharf.server.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {
    @Test
    public void wrongPasswordIsRefusedRightOneOpensMainAndUserCentreShowsTheUser() {
        host.start("LoginActivity");
        // A wrong password keeps the login screen open with an error toast; the right one on the
        // same screen then opens main.
        logIn("13800138000", "654321");
        assertEquals("LoginActivity", host.screen());
        assertEquals("密码错误", host.latestToast());
        logIn("13800138000", "123456");
        assertEquals("MainActivity", host.screen());
        host.tap("我的").waitFor(300);
        assertTrue(host.texts().contains("13800138000"));
    }

    @Test
    public void passwordShowsAndHidesAndThirdPartySignInFindsNoApp() {
        host.start("LoginActivity");
        EditText pw = (EditText) host.find("mPasswordEdit");
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.tap("showPassWordRl");
        // One tap swaps the password transformation out and a second puts it back.
        assertTrue(!(pw.getTransformationMethod() instanceof PasswordTransformationMethod));
        host.tap("showPassWordRl");
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        // WeChat goes through LoginActivity's own listener, QQ and Weibo through LoginApi: one button of each
        for (String button : new String[]{"weixinLoginImg", "qqLoginImg"}) {
            // Counting toasts around the tap proves this button showed a new one, not that the
            // text is left over from the button before.
            int shown = ShadowToast.shownToastCount();
            host.tap(button).waitFor(100);
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals("登录授权失败", host.latestToast());
        }
        assertEquals("LoginActivity", host.screen());
    }

    @Test
    public void registerWithTheSmsCodeAfterAWrongOneSignsIn() {
        host.start("LoginActivity").tap("registerText").tap("agreementTxt");
        assertEquals("PDFActivity", host.screen());
        host.back().type("phoneNumedit", "13700137009").tap("getCodeBtn").waitFor(300);
        String code = Backend.start().lastCode("13700137009");
        assertNotNull(code);
        // Picks a wrong code that can never match: if the real code is 000000 it types 111111,
        // otherwise 000000.
        host.type("mPasswordEdit", "778899").type("verificationCodeEdit", code.equals("000000") ? "111111" : "000000")
                .tap("registerBtn").waitFor(300);
        assertEquals("验证码错误", host.latestToast());
        host.type("verificationCodeEdit", code).tap("registerBtn").waitFor(300);
        assertEquals("MainActivity", host.screen());
        host.tap("我的").waitFor(300);
        assertTrue(host.texts().contains("13700137009"));
    }

    @Test
    public void findPasswordSetsANewOneThatSignsInInsteadOfTheOld() {
        host.start("LoginActivity").tap("findPassWordBtn").type("phoneNumedit", "13700137031").tap("getCodeBtn").waitFor(300);
        host.code("verificationCodeEdit", "13700137031").tap("nextBtn").waitFor(300);
        host.type("passwordEdit", "313131").type("passwordAgainEdit", "313131").tap("nextBtn").waitFor(300);
        assertEquals("密码重置成功", host.latestToast());
        assertEquals("LoginActivity", host.screen());
        // The pre-reset password must now be refused and only the new one accepted.
        logIn("13700137031", "111111");
        assertEquals("密码错误", host.latestToast());
        logIn("13700137031", "313131");
        assertEquals("MainActivity", host.screen());
    }

    @Test
    public void formMistakesShowTheirToasts() {
        host.start("LoginActivity");
        // A seven-digit number is refused for its format.
        logIn("1380013", "123456");
        assertEquals("手机号码格式不正确", host.latestToast());
        // Registering with phone and password but without the verification code is refused.
        host.tap("registerText").type("phoneNumedit", "13700137008").type("mPasswordEdit", "778899").tap("registerBtn");
        assertEquals("请输入验证码", host.latestToast());
        host.back().tap("findPassWordBtn").tap("getCodeBtn");
        assertEquals("请输入手机号码", host.latestToast());
    }
}
