/*
 * Works the column page started by name with ID=3: following and unfollowing it, opening an
 * article row, loading a further page by scrolling, and the redirect to login when a signed-out
 * user taps follow.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ColumnTest extends AppTest {
    @Test
    public void columnFollowsUnfollowsOpensAnArticleAndPages() {
        signIn();
        host.start("ColumnDetailsActivity", "ID=3").waitFor(800);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("# 还款小课堂", "关注", "还款小课堂第7讲")));
        host.tap("attentionRl").waitFor(500);
        assertEquals("关注成功", host.latestToast());
        assertTrue(host.texts().contains("已关注"));
        host.tap("attentionRl").waitFor(500);
        assertEquals("取消关注成功", host.latestToast());
        host.press(1, false).waitFor(500);
        assertEquals("NewsDetailsActivity", host.screen());
        assertTrue(host.texts().contains("还款小课堂第7讲"));
        host.back();
        // Lecture 1 is not on the first page and must appear only once the scroll has loaded the
        // next one.
        assertFalse(host.texts().contains("还款小课堂第1讲"));
        host.scroll().waitFor(800);
        assertTrue(host.texts().contains("还款小课堂第1讲"));
    }

    @Test
    public void followingSignedOutAsksToSignIn() {
        // There is no signIn here, so the follow tap must open the login screen.
        host.start("ColumnDetailsActivity", "ID=3").waitFor(800).tap("attentionRl");
        assertEquals("LoginActivity", host.screen());
    }
}
