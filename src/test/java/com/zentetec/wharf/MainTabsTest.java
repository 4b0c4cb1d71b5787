/*
 * Walks the main screen's tabs: the home tab's rotating news line, banner, ad and apply button,
 * the orders tab with its empty view and detail, the activity tab's page address, and the user
 * centre with each entry row. Three of the five tests launch through startSignedOut, and url reads
 * the URL extra of whatever screen is on top.
 */
package com.zentetec.wharf;

import android.widget.TextView;

import com.zentetec.wharf.commen.UserState;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainTabsTest extends AppTest {
    private static final String HTML = "http://html.backend.example/";

    private AppHost startSignedOut() {
        UserState.setOpenAppFlag(false);
        return host.launch().waitFor(1500);
    }

    private String url() {
        return host.top().getIntent().getStringExtra("URL");
    }

    @Test
    public void homeShowsBannerAdAndRotatingNewsAndOpensTheirLinksAndApply() {
        startSignedOut();
        Set<String> news = new HashSet<>();
        // Reads the news line three times 600 ms apart; more than one distinct text shows that it
        // rotates, and one sample must be the expected line.
        for (int i = 0; i < 3; i++) news.add(((TextView) host.waitFor(600).find("newsTxt")).getText().toString());
        assertTrue(news.size() > 1 && news.contains("用户 159****8888 成功借款 1500 元"));
        BGABanner banner = (BGABanner) host.find("guideContentBanner");
        assertEquals(2, banner.getItemCount());
        // After a swipe, a tap on the banner must open the invite page in the web screen.
        host.swipe().tap("guideContentBanner").waitFor(100);
        assertEquals("MWebViewActivity", host.screen());
        assertEquals(HTML + "activity/invite.html", url());
        host.back().tap("adImg");
        assertEquals(HTML + "activity/ad.html", url());
        host.back().tap("applyForBtn");
        assertEquals("LoginActivity", host.screen());
        logIn("13800138000", "123456");
        host.tap("applyForBtn");
        assertEquals("DataEnteringActivity", host.screen());
    }

    @Test
    public void ordersListTheUsersOrdersOrTheEmptyViewAndOpenDetailAndItsLinks() {
        // The first account has no orders and shows the empty view; signing in again as another
        // account lists its orders.
        signIn("13700137033", "333333").tap("订单").waitFor(300);
        assertNotNull(host.find("emptyRl"));
        signIn("13800138000", "123456").tap("订单").waitFor(300);
        assertTrue(host.texts().contains("借款 500 元"));
        String first = ((TextView) host.find("titleTxt")).getText().toString();
        host.pick(0).waitFor(300);
        assertEquals("OrderDetailedActivity", host.screen());
        assertEquals(first, ((TextView) host.find("titleTxt")).getText().toString());
        host.pick(0);
        assertEquals("MWebViewActivity", host.screen());
        assertTrue(url().startsWith(HTML + "order/"));
    }

    @Test
    public void activityTabLoadsThePageUrlFromTheBackend() {
        startSignedOut().tap("活动").waitFor(300).step("wait:0");
        assertTrue(host.log.toString().contains("web page: " + HTML + "activity/index.html"));
    }

    @Test
    public void userCentreShowsTheUserAndEachEntryOpensItsScreen() {
        startSignedOut().tap("我的").waitFor(300);
        assertTrue(host.texts().contains("请登录"));
        host.tap("helpRl");
        assertEquals("LoginActivity", host.screen());
        logIn("13700137033", "333333");
        host.tap("我的").waitFor(300);
        assertTrue(host.texts().contains("13700137033"));
        String[][] entries = {{"settingRl", "SettingActivity"}, {"helpRl", "FeedbackActivity"}, {"chakanxieyiRl", "AgreementActivity"},
                {"ownInfoRl", "DataEnteringActivity"}, {"shoukuanRl", "BankCardListActivity"}, {"youhuijuanRl", "CouponListActivity"},
                {"myOrderRl", "OrderListActivity"}, {"xinyongjifenRl", "DataEnteringActivity"}};
        for (String[] e : entries) {
            host.tap(e[0]);
            // The row id is the assertion message so a failure names the entry, and each back must
            // return to main before the next tap.
            assertEquals(e[0], e[1], host.screen());
            host.back();
            assertEquals("MainActivity", host.screen());
        }
    }

    @Test
    public void anAnswer401EndsTheSessionAndOpensLogin() {
        // Signed out, opening orders must end on the login screen with the session-expired toast.
        startSignedOut().tap("订单").waitFor(300);
        assertEquals("LoginActivity", host.screen());
        assertEquals("登录已失效，请重新登录", host.latestToast());
    }
}
