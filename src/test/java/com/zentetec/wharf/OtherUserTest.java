/*
 * Works another user's page and the anchor-choosing screen on a signed-in host: unfollowing and
 * refollowing with their toasts, switching tabs, and follows and chosen anchors that are still
 * shown when the screen is opened again.
 */
package com.zentetec.wharf;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OtherUserTest extends AppTest {
    @Test
    public void anotherUsersPageFollowsAndUnfollowsAndShowsItsTabs() {
        signIn().start("OtherUserCenterActivity", "ID=2").waitFor(500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小李", "已关注", "动态", "视频", "图文")));
        host.tap("attentionRl").waitFor(300);
        assertEquals("取消关注成功", host.latestToast());
        assertTrue(host.texts().contains("关注"));
        host.tap("attentionRl").waitFor(300);
        assertEquals("关注成功", host.latestToast());
        host.tap("图文");
        // The third tab label selects pager page 2.
        assertEquals(2, ((ViewPager) host.find("view_pager")).getCurrentItem());
        host.back().start("OtherUserCenterActivity", "ID=2").waitFor(500);
        // After the refollow, a fresh page must show one fan and the followed state.
        assertEquals("1", ((android.widget.TextView) host.find("fansNumTxt")).getText().toString());
        assertTrue(host.texts().contains("已关注"));
    }

    @Test
    public void addAnchorFollowsTheChosenAnchorsAndKeepsThem() {
        signIn().start("AddAnchorActivity").waitFor(500).tap("completeRl");
        // Finishing with nothing chosen is refused.
        assertEquals("必须关注一个分区", host.latestToast());
        host.tap("游戏").waitFor(500);
        assertTrue(host.texts().contains("每日快讯"));
        host.tap("每日快讯").tap("completeRl").waitFor(500);
        assertEquals("MainActivity", host.screen());
        host.start("AddAnchorActivity").waitFor(800);
        assertTrue(host.texts().contains("每日快讯"));
    }
}
