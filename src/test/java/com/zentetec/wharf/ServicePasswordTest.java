/*
 * Opens the forgotten-service-password screen from phone authentication and checks that each
 * carrier tab's visit button sends its own help site, read from the data string of host.outside.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ServicePasswordTest extends AppTest {
    private void visitSite(String tab, String site) {
        host.tap(tab).tap("visitWebsiteBtn").waitFor(100);
        assertEquals(site, host.outside.getDataString());
    }

    @Test
    public void tabsShowEachCarriersHelpPage() {
        signIn().start("PhoneAuthenticationActivity").tap("forgetPasswordTxt");
        assertEquals("ForgetServicePasswordActivity", host.screen());
        assertTrue(host.texts().containsAll(java.util.List.of("移动", "联通", "电信")));
        visitSite("电信", "http://www.189.cn/");
        visitSite("联通", "http://www.10010.com");
        visitSite("移动", "http://www.10086.cn");
    }
}
