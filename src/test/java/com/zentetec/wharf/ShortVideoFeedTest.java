/*
 * Covers the short-video feed fragments: the partition bar of the all-partitions feed, releasing
 * its card receiver on leaving, and voting, collecting, sharing, following and commenting in a
 * single-partition feed. Tests tap the two guide images first. Row actions go through tapInRow
 * with a row index, and text() reads a TextView by its id. Signed out, collecting opens
 * LoginActivity.
 */
package com.zentetec.wharf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShortVideoFeedTest extends AppTest {
    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void partitionBarReloadsTheFeedAndItsEditorSavesTheBar() {
        host.launch().waitFor(500).step("start:GeJiOnceFragment").waitFor(1200).tap("guidanceImg1").tap("guidanceImg2");
        assertTrue(host.texts().contains("参赛作品7号"));
        // Exactly one 推荐 must show, here and again after editing.
        assertEquals(1, java.util.Collections.frequency(host.texts(), "推荐"));
        host.tap("游戏").waitFor(300);
        assertTrue(host.texts().contains("新英雄试玩"));
        assertFalse(host.texts().contains("参赛作品7号"));
        host.tap("addPartitionImg");
        // Opening the editor hides the bar's 推荐; after picking row 0 and 完成, the bar must lack 游戏
        // and show 娱乐, and the feed must be back on 推荐's videos.
        assertFalse(host.texts().contains("推荐"));
        host.pick(0).tap("完成").waitFor(300);
        assertFalse(host.texts().contains("游戏"));
        assertEquals(1, java.util.Collections.frequency(host.texts(), "推荐"));
        assertTrue(host.texts().containsAll(java.util.List.of("娱乐", "参赛作品7号")));
    }

    @Test
    public void leavingTheFeedReleasesTheReceiverOfItsCards() {
        host.step("start:GeJiOnceFragment").waitFor(1200).back();
        // Every receiver still registered after back() is checked, so any
        // GejiOnceAdapter.MReceiver left behind fails the test.
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            assertFalse(w.getBroadcastReceiver() instanceof com.zentetec.wharf.adapter.GejiOnceAdapter.MReceiver);
    }

    @Test
    public void voteInTheFeedOfAllPartitionsIsSent() {
        signIn().step("start:GeJiOnceFragment").waitFor(1200).tap("guidanceImg1").tap("guidanceImg2");
        host.tapInRow(0, "voteLL").waitFor(300);
        assertEquals("投票成功", host.latestToast());
    }

    @Test
    public void partitionFeedCollectsSharesFollowsAndComments() {
        signIn();
        host.step("start:GeJiOnceFragment2?partition_id=1").waitFor(1000).tap("guidanceImg1").tap("guidanceImg2")
                .send("packageName.userinfo_change_action", "action=packageName.login_successfully_action").waitFor(300);
        assertEquals("新英雄试玩", text("videoTitleTxt"));
        host.tapInRow(0, "voteLL").waitFor(300);
        assertEquals("投票成功", host.latestToast());
        // The share-count callback broadcast follows the share tap; both counts must then read 1.
        host.tapInRow(0, "collectLL").waitFor(300).tapInRow(0, "shareLL").send("packageName.callback_share_count_action").waitFor(300);
        assertEquals("1", text("collectNumTxt"));
        assertEquals("1", text("shareNumTxt"));
        // The follow is made on row 0 but checked on row 2 after scrolling there, because
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        host.tap("center_music_window_close").waitFor(500).tapInRow(0, "attentionLL").waitFor(300);
        RecyclerView feed = (RecyclerView) host.find("mRecyclerViewPager");
        feed.scrollToPosition(2);
        host.waitFor(100);
        assertEquals("已关注", ((TextView) feed.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.attentionStateTxt)).getText().toString());
        // Row 3's comment box takes a new comment, and the list must then show it alongside an
        // existing comment.
        host.tapInRow(3, "commentRL").waitFor(300).tap("commentInputTxt").type("commentEdit", "求出装").tap("commentSendTxt").waitFor(300);
        assertTrue(host.texts().containsAll(java.util.List.of("码头老王", "求出装", "出装求分享")));
    }

    @Test
    public void signedOutCollectOpensLoginAndAnEmptyCommentIsRefused() {
        host.step("start:GeJiOnceFragment2?partition_id=1").waitFor(1000).tapInRow(0, "collectLL");
        assertEquals("LoginActivity", host.screen());
        logIn("13800138000", "123456").step("start:GeJiOnceFragment2?partition_id=1").waitFor(1000);
        host.tapInRow(0, "commentRL").waitFor(300).tap("commentInputTxt").tap("commentSendTxt");
        // Send is tapped with nothing typed, so the empty-content toast must appear.
        assertEquals("请输入评论内容", host.latestToast());
    }
}
