package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying to become an author; nothing in the app opens this screen, so it is started by name. */
public class HopeToAuthorTest extends AppTest {
    @Test
    public void regionFieldAndChecksThenSubmit() {
        signIn();
        host.start("HopeToAuthorActivity").tap("regionSelectTxt").tap("确定");
        assertTrue(host.texts().contains("广东省 深圳市 南山区"));
        host.tap("territoryTxt").pick(2);
        assertTrue(host.texts().contains("主播"));
        host.type("phoneEdit", "13800138000").type("mailboxEdit", "me@x").type("linkEdit", "http://me.example/column").tap("submitImg");
        assertEquals("邮箱格式不正确", host.latestToast());
        host.type("mailboxEdit", "me@me.example").tap("submitImg").waitFor(300);
        assertEquals("已经提交申请", host.latestToast());
        assertEquals("MainActivity", host.screen());
    }
}
