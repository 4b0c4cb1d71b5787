/*
 * Works the data-entry form list after apply with a given phone: identity must be done before the
 * other steps open, a step's state label changes once its form is submitted, and every form names
 * a missing field in a toast.
 */
package com.zentetec.wharf;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DataEnteringTest extends AppTest {

    /** The state shown beside a step of the form. */
    static String step(AppHost host, String title) {
        // The state is taken as the text right after the step title in the screen's text list; if
        // the title is absent, indexOf gives -1 and this returns the first text instead.
        List<String> t = host.texts();
        return t.get(t.indexOf(title) + 1);
    }

    /**
     * Steps run in the order given, each a kind and argument such as type:field=value or tap:id;
     * the closing back must land on the form list again, so several calls can follow one another
     * in one test.
     */
    private void mistake(String row, String toast, String... typeAndTap) {
        host.tap(row).waitFor(200);
        for (String s : typeAndTap) host.step(s);
        assertEquals(toast, host.latestToast());
        host.back();
        assertEquals("DataEnteringActivity", host.screen());
    }

    @Test
    public void identityComesFirstThenItShowsDoneAndOpensTheOtherSteps() {
        apply("13700137041");
        assertEquals("未完成", step(host, "身份验证"));
        // Before identity is done this row is refused with a toast and the screen does not change.
        host.tap("workInfoRl");
        assertEquals("请先完成身份认证", host.latestToast());
        assertEquals("DataEnteringActivity", host.screen());
        host.tap("shenfenyanzhengRl").type("realNameEdit", "李四").type("idCardEdit", "11010119900101123X").tap("submitBtn").waitFor(300);
        assertEquals("DataEnteringActivity", host.screen());
        assertEquals("已完成", step(host, "身份验证"));
        host.tap("shenfenyanzhengRl").waitFor(300);
        assertTrue(host.texts().contains("11010119900101123X"));
        host.back().tap("workInfoRl");
        assertEquals("WorkInfoActivity", host.screen());
    }

    @Test
    public void otherAccountsAreSavedAndTheStepShowsDone() {
        apply("13700137042");
        host.tap("otherInfoRl").type("qqEdit", "10001").type("mailboxEdit", "a@b.example").tap("submitBtn").waitFor(300);
        assertEquals("提交成功", host.latestToast());
        assertEquals("已完成", step(host, "其他信息"));
    }

    @Test
    public void phoneAuthenticationCompletesTheCreditStep() {
        apply("13700137042");
        host.tap("xinyongrenzhengRl");
        assertEquals("PhoneAuthenticationActivity", host.screen());
        host.type("servicePasswordEdit", "135790").tap("submitBtn").waitFor(300);
        assertEquals("已认证", step(host, "信用认证"));
    }

    @Test
    public void creditPageOpensPhoneAuthentication() {
        host.start("XinyongrenzhengzhengActivity").tap("phoneAuthenticationRL");
        assertEquals("PhoneAuthenticationActivity", host.screen());
    }

    @Test
    public void eachFormNamesWhatIsMissing() {
        apply("13700137045");
        mistake("shenfenyanzhengRl", "请输入真实姓名", "type:idCardEdit=11010119900101123X", "tap:submitBtn");
        mistake("workInfoRl", "请完善工作信息", "tap:submitBtn");
        mistake("liangxirenxinxiRl", "请完联系人信息", "tap:submitBtn");
        mistake("otherInfoRl", "请输入信息", "tap:submitBtn");
        mistake("xinyongrenzhengRl", "请输入服务密码", "tap:submitBtn");
        // Only the card number is filled, so the cardholder is the first field reported missing.
        mistake("shoukuanBankCardRl", "请输入持卡人", "type:backCardNumEdit=6222020200009999", "tap:submitBtn");
    }
}
