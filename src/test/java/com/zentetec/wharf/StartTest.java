/*
 * Checks the launch path: a first start goes welcome, guide, then MainActivity with its four tabs,
 * while with the open-app flag cleared the splash leads straight to MainActivity. Skipping the
 * splash must open MainActivity exactly once, counted in the host log.
 */
package com.zentetec.wharf;

import com.zentetec.wharf.commen.UserState;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void firstStartShowsGuideThenMainWithItsFourTabs() {
        host.launch();
        assertEquals("WelcomeActivity", host.screen());
        host.waitFor(1500);
        assertEquals("GuidanceActivity", host.screen());
        // The entrance button is absent at first; after two swipes, tapping it opens MainActivity.
        assertNull(host.find("entranceAppRl"));
        host.swipe().swipe().tap("entranceAppRl");
        assertEquals("MainActivity", host.screen());
        host.waitFor(500);
        assertTrue(host.texts().contains("申请"));
        host.tap("我的").waitFor(500);
        assertTrue(host.texts().contains("设置"));
        host.tap("活动").waitFor(500);
        assertTrue(host.texts().contains("刷新"));
        host.tap("首页");
        assertTrue(host.texts().contains("申请"));
    }

    @Test
    public void laterStartGoesFromSplashToMain() {
        UserState.setOpenAppFlag(false);
        host.launch().waitFor(1500);
        assertEquals("MainActivity", host.screen());
    }

    @Test
    public void skipOnTheSplashOpensMainOnce() {
        UserState.setOpenAppFlag(false);
        host.launch().tap("adTimerLL").waitFor(1500);
        // split gives one more piece than there are matches, so one open gives length 2 and the
        // count 1; a second open from the timer would give 2.
        assertEquals(1, host.log.toString().split("opens MainActivity").length - 1);
    }
}
