/*
 * Works the follows screen, with its people and columns pages, and the followers screen on a
 * signed-in host. Rows are opened with press(n, false) or pick, while press(n, true) brings up the
 * confirmation that must be answered before a column is unfollowed.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** "My follows" (people and columns, YourFocusOnActivity's two pages) and "my followers" (FocusOnYouActivity). */
public class FocusTest extends AppTest {
    @Test
    public void myFollowsOpenAPersonAndAColumnAndUnfollowAColumn() {
        signIn();
        host.start("YourFocusOnActivity").waitFor(800);
        assertTrue(host.texts().contains("小李"));
        host.pick(0).waitFor(300);
        assertEquals("OtherUserCenterActivity", host.screen());
        host.back().tap("newestTxt").waitFor(800).press(0, false).waitFor(500);
        assertEquals("ColumnDetailsActivity", host.screen());
        assertTrue(host.texts().contains("# 每日快讯"));
        host.back().press(0, true);
        assertTrue(host.texts().contains("确定不再关注该栏目？"));
        host.tap("affirmTxt").waitFor(500);
        assertFalse(host.texts().contains("每日快讯"));
    }

    @Test
    public void aClosedMyFollowsScreenUnfollowsNoColumnLater() {
        // Column 3 is followed first, so the columns page lists it as well as the column the
        // account already follows.
        signIn().start("ColumnDetailsActivity", "ID=3").waitFor(800).tap("attentionRl").waitFor(500);
        host.start("YourFocusOnActivity").waitFor(800).tap("newestTxt").waitFor(800).press(0, true).tap("cancelTxt");
        // The first screen's dialog was cancelled and that screen closed; confirming on a fresh
        // screen for row 1 must remove only that row's column and leave the one just followed.
        host.back().start("YourFocusOnActivity").waitFor(800).tap("newestTxt").waitFor(800).press(1, true).tap("affirmTxt").waitFor(500);
        assertTrue(host.texts().contains("还款小课堂"));
        assertFalse(host.texts().contains("每日快讯"));
    }

    @Test
    public void myFollowersOpenTheirPage() {
        signIn("13900139000", "abcdef");
        host.start("FocusOnYouActivity").waitFor(800);
        assertTrue(host.texts().contains("码头老王"));
        host.pick(0).waitFor(300);
        assertEquals("OtherUserCenterActivity", host.screen());
    }
}
