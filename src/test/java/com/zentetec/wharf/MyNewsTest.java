/*
 * Checks the personal article lists: collecting an article and opening it from the collection
 * list, paging the dynamic feed, the viewing history with its clear action, and the message screen
 * with its tabs and a comment that opens its article.
 */
package com.zentetec.wharf;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyNewsTest extends AppTest {
    @Test
    public void collectedArticleIsListedAndOpens() {
        signIn().start("NewsDetailsActivity", "ID=4").waitFor(500).tap("collectRl").waitFor(300);
        assertEquals("收藏成功", host.latestToast());
        host.back().start("MyCollectActivity").waitFor(500);
        assertTrue(host.texts().contains("如何按时还款提升额度"));
        host.pick(0).waitFor(500);
        assertEquals("NewsDetailsActivity", host.screen());
        assertTrue(host.texts().contains("如何按时还款提升额度"));
        // Row 1 of the collection list must open nothing, and the list stays on top.
        host.back().pick(1).waitFor(300);
        assertEquals("MyCollectActivity", host.screen());
    }

    @Test
    public void dynamicFeedLoadsItsNextPage() {
        signIn().start("MyDynamicActivity").waitFor(500);
        assertTrue(host.texts().contains("如何按时还款提升额度"));
        // Picking position 9 leaves issue 1 absent; picking position 10, one past it, brings in
        // the next page.
        host.pick(9);
        assertFalse(host.texts().contains("码头笔记 第1期"));
        host.pick(10).waitFor(500);
        assertTrue(host.texts().contains("码头笔记 第1期"));
    }

    @Test
    public void historyListsViewedArticlesAndClears() {
        // History is recorded without signing in; two articles opened and closed in turn must both
        // be listed.
        host.start("NewsDetailsActivity", "ID=1").waitFor(500).back().start("NewsDetailsActivity", "ID=3").waitFor(500)
                .back().start("MyHistoryActivity");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("新版本上线：更快的放款", "主播的一天")));
        host.tap("clearRl").tap("确定");
        assertFalse(host.texts().contains("主播的一天"));
    }

    @Test
    public void messagesListRepliesAndOpenTheNotificationPage() {
        signIn().start("MyMessageActivity").waitFor(500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小李", "谢谢支持", "@码头老王")));
        assertFalse(host.texts().contains("私信"));
        host.tap("systematicNotificationTxt");
        // The notification tab is checked through the pager adapter's current item, since the
        // fragment's class is what identifies the tab.
        ViewPager pager = (ViewPager) host.find("homeFragmentViewpage");
        assertEquals("SystematicNotificationFragment", ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()).getClass().getSimpleName());
        host.tap("myCommentTxt").tap("谢谢支持").waitFor(500);
        assertEquals("NewsDetailsActivity", host.screen());
        assertTrue(host.texts().contains("周末赛事集锦"));
    }
}
