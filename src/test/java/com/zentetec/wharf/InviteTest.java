/*
 * Opens the invite screen signed in and checks the shown score, the invite code spread one
 * character per field, and that sharing to an app that is not installed ends in a toast.
 */
package com.zentetec.wharf;

import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InviteTest extends AppTest {
    @Test
    public void showsScoreAndCodeAndSharesThroughShareSdk() {
        signIn().start("InviteActivity").waitFor(300);
        assertTrue(host.texts().containsAll(List.of("120", "W", "H", "F", "0", "1")));
        assertEquals("1", ((TextView) host.find("codeTxt6")).getText().toString());
        host.tap("weChatImg");
        assertEquals("Wechat 客户端未安装", host.latestToast());
    }
}
