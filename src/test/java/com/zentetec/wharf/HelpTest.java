/*
 * Covers the help entries of the user centre: sending feedback or being refused with an empty box,
 * the agreement list, and the in-app web screen, whose back key walks its page history before
 * closing and which goes to the main screen when opened with WelcomeActivity as origin.
 */
package com.zentetec.wharf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTest {
    private AppHost userCentre() {
        return signIn().tap("我的").waitFor(300);
    }

    private WebView page() {
        // The web view is the frame's first child, so it must already have been added when this is
        // called.
        return (WebView) ((FrameLayout) host.find("webViewFrameLayout")).getChildAt(0);
    }

    @Test
    public void feedbackIsSent() {
        userCentre().tap("helpRl").type("feedbackEdit", "登录后首页空白").tap("submitBtn").waitFor(300);
        assertEquals("提交成功", host.latestToast());
        assertEquals("MainActivity", host.screen());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        userCentre().tap("helpRl").tap("submitBtn");
        assertEquals("请留下需要我们帮助的内容", host.latestToast());
        assertEquals("FeedbackActivity", host.screen());
    }

    @Test
    public void agreementRowShowsItsPageAndBackWalksThePageThenCloses() {
        userCentre().tap("chakanxieyiRl").waitFor(300).tap("资金安全规范协议");
        assertEquals("MWebViewActivity", host.screen());
        assertEquals("http://html.backend.example/agreement/security.html", page().getUrl());
        shadowOf(page()).pushEntryToHistory(page().getUrl()); // the page loaded, then a link on it was followed
        shadowOf(page()).pushEntryToHistory("http://html.backend.example/agreement/more.html");
        // With two history entries pushed, the first back only steps the page back; the second,
        // with nothing left behind, closes the screen.
        host.back();
        assertEquals("http://html.backend.example/agreement/security.html", page().getUrl());
        host.back();
        assertEquals("AgreementActivity", host.screen());
    }

    @Test
    public void pageOpenedFromTheSplashClosesToMain() {
        // The origin extra names WelcomeActivity, and back is then expected to open the main
        // screen.
        host.start("MWebViewActivity", "URL=http://html.backend.example/activity/ad.html", "origin=WelcomeActivity").back();
        assertEquals("MainActivity", host.screen());
    }

    @Test
    public void watchAgreementOpensAndGoesBack() {
        signIn().start("WatchAgreementActivity").tap("backRl");
        assertEquals("MainActivity", host.screen());
    }
}
