/*
 * Drives phone binding and invitation-code entry after signing in, judging each outcome by the
 * latest toast and the screen left showing. Binding needs a well-formed number, a requested code
 * and the next button, and ends on MainActivity with the number among the visible texts. A
 * seven-digit number is refused before any code is sent.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhoneBindingTest extends AppTest {
    @Test
    public void boundPhoneShowsInTheUserCentre() {
        signIn().tap("我的").waitFor(300).start("BindingPhoneActivity");
        host.type("usernameEdit", "13700137000").tap("getCodeBtn").waitFor(300);
        assertEquals("验证码已发送", host.latestToast());
        host.code("verificationCodeEdit", "13700137000").tap("nextBtn").waitFor(500);
        assertEquals("绑定成功", host.latestToast());
        assertEquals("MainActivity", host.screen());
        assertTrue(host.texts().contains("13700137000"));
    }

    @Test
    public void malformedPhoneGetsNoCode() {
        signIn().start("BindingPhoneActivity").type("usernameEdit", "1370013").tap("getCodeBtn");
        assertEquals("手机号码格式不正确", host.latestToast());
    }

    @Test
    public void friendsInvitationCodeIsTaken() {
        signIn().start("FilloutCodeActivity").type("codeEdit", "WHF002").tap("completeBtn").waitFor(300);
        assertEquals("填写成功，您的好友已获得叽分奖励", host.latestToast());
        assertEquals("MainActivity", host.screen());
    }

    @Test
    public void unknownInvitationCodeIsRefused() {
        signIn().start("FilloutCodeActivity").type("codeEdit", "WHF999").tap("completeBtn").waitFor(300);
        // The refusal toast alone is not enough: staying on FilloutCodeActivity shows the screen
        // stays open, unlike the accepted code above, which returns to MainActivity.
        assertEquals("邀请码不存在", host.latestToast());
        assertEquals("FilloutCodeActivity", host.screen());
    }
}
