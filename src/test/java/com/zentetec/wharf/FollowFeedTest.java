/*
 * Checks the follow feed fragments: signed out, the short-video feed offers login, after which it
 * lists the account's rows and grows when another user is followed, and a logout broadcast hides
 * it again. A second account's stored feed pages on scroll and its column row opens the column.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** AttentionShortVideoFragment and AttentionVideoFragment: what the people and columns one follows have done, kept on the phone. */
public class FollowFeedTest extends AppTest {
    private int rows() {
        // Counts through the list's adapter, cast to its own class for getAdapterItemCount.
        return ((com.zentetec.wharf.adapter.MyAttentionSimpleAdapter) ((android.support.v7.widget.RecyclerView) host.find("mRecyclerView"))
                .getAdapter()).getAdapterItemCount();
    }

    @Test
    public void shortVideosOfFollowsComeAfterSignInAndANewFollow() {
        host.startFragment("AttentionShortVideoFragment").tap("loginBtn");
        assertEquals("LoginActivity", host.screen());
        logIn("13800138000", "123456").back().back();
        assertEquals(1, rows());
        host.start("OtherUserCenterActivity", "ID=3").waitFor(300).tap("attentionRl").waitFor(300).back();
        // Following user 3 adds eight rows to the one the account had: 1 + 8 = 9.
        assertEquals(9, rows());
        host.pick(0);
        assertEquals("NewsDetailsActivity", host.screen());
        assertEquals("参赛作品7号", ((android.widget.TextView) host.find("titleTxt")).getText().toString());
        // The logout is sent as an extra on the user-info change broadcast, and the feed must show
        // its signed-out view afterwards.
        host.back().send("packageName.userinfo_change_action", "action=packageName.logout_successfully_action");
        assertTrue(host.find("notLoginRl").isShown());
    }

    @Test
    public void storedRowsLoadMoreAndAColumnRowOpensTheColumn() {
        signIn("13900139000", "abcdef").startFragment("AttentionVideoFragment").waitFor(300);
        host.startFragment("AttentionVideoFragment").waitFor(300);
        assertEquals(10, rows());
        host.scroll().waitFor(300);
        assertEquals(18, rows());
        host.pick(1);
        assertEquals("ColumnDetailsActivity", host.screen());
        assertTrue(host.texts().contains("# 每日快讯"));
    }
}
