/*
 * Opens articles through open, which always passes sourceFlag 4, and checks the article page's
 * related items and hot comments, sharing, the author link, commenting and replying, the sign-in
 * redirect for collecting, and the all-comments and thread screens with their likes and paging.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The article page, its comment list (MyProgramActivity) and a comment's thread (StatisticsActivity). */
public class NewsDetailsTest extends AppTest {
    private AppHost open(String id) {
        return host.start("NewsDetailsActivity", "ID=" + id, "sourceFlag=4").waitFor(800);
    }

    @Test
    public void articleShowsRelatedAndHotCommentsSharesAndOpensItsAuthor() {
        signIn();
        open("2");
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("周末赛事集锦", "主播的一天", "太精彩了")));
        assertEquals("小李", ((android.widget.TextView) host.find("userCommentNameTxt")).getText().toString());
        host.tap("shareRl").tap("weChatTxt");
        assertEquals("Wechat 客户端未安装", host.latestToast());
        host.tap("center_music_window_close").waitFor(500);
        host.tap("authorTxt").waitFor(500);
        assertEquals("OtherUserCenterActivity", host.screen());
    }

    @Test
    public void collectingSignedOutAsksToSignIn() {
        // There is no signIn here, so collecting must open the login screen.
        open("101").tap("collectRl");
        assertEquals("LoginActivity", host.screen());
    }

    @Test
    public void aNewCommentIsListedUnderAllComments() {
        signIn();
        // An empty comment is refused with a toast.
        open("101").tap("commentInputTxt").tap("commentSendTxt");
        assertEquals("请输入评论内容", host.latestToast());
        host.type("commentEdit", "讲得清楚").tap("commentSendTxt").waitFor(500);
        assertEquals("评论成功", host.latestToast());
        host.tap("allCommentTxt").waitFor(800);
        assertEquals("MyProgramActivity", host.screen());
        assertTrue(host.texts().contains("讲得清楚"));
    }

    @Test
    public void replyToAHotCommentThenLikeAndReplyInItsThread() {
        signIn();
        // Tapping the hot comment's text starts a reply to it, and the head image then opens that
        // comment's thread.
        open("2").tap("太精彩了").type("commentEdit", "我也觉得").tap("commentSendTxt").waitFor(500);
        assertEquals("回复成功", host.latestToast());
        host.tap("userHeadCommentImg").waitFor(800);
        assertEquals("StatisticsActivity", host.screen());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("太精彩了", "同意")));
        // The reply sits below the first view, so the list is scrolled before its texts are read.
        assertTrue(host.scroll().texts().contains("我也觉得"));
        host.tap("likeRl").waitFor(500);
        assertEquals("1", ((android.widget.TextView) host.find("likeNumTxt")).getText().toString());
        host.tap("commentInputTxt").type("commentEdit", "再说一句").tap("commentSendTxt").waitFor(800);
        assertEquals("回复成功", host.latestToast());
        assertTrue(host.scroll().texts().contains("再说一句"));
    }

    @Test
    public void allCommentsPageOnLikeAndOpenAThread() {
        signIn();
        // This screen takes the article id under newId rather than ID.
        host.start("MyProgramActivity", "newId=101").waitFor(800);
        // The first page shows comment 11 but not comment 1, which only appears after two scrolls.
        assertTrue(host.texts().contains("第11条评论"));
        assertEquals("小李", ((android.widget.TextView) host.find("userCommentNameTxt")).getText().toString());
        assertFalse(host.texts().contains("第1条评论"));
        host.tap("likeRl").waitFor(500);
        assertEquals("1", ((android.widget.TextView) host.find("likeNumTxt")).getText().toString());
        host.scroll().waitFor(800).scroll();
        assertTrue(host.texts().contains("第1条评论"));
        host.pick(0).waitFor(800);
        assertEquals("StatisticsActivity", host.screen());
    }
}
