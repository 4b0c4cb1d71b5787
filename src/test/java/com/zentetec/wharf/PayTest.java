/*
 * estimate reaches the estimate screen through the user centre's own-info row and its next button,
 * and assertShown puts the screen name and all its texts into the failure message.
 */
package com.zentetec.wharf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Evaluate, appraise, recommend, coupons and paying, as the seed user whose details are all filled in. */
public class PayTest extends AppTest {
    private AppHost userCentre() {
        return signIn("13600136061", "616161").tap("我的").waitFor(300);
    }

    private AppHost estimate() {
        return userCentre().tap("ownInfoRl").waitFor(300).tap("nextBtn").waitFor(300);
    }

    private void assertShown(String text) {
        assertTrue(host.screen() + " " + host.texts(), host.texts().contains(text));
    }

    @Test
    public void estimateCouponChangesTheTotalThenGoesOnToPay() {
        estimate();
        assertEquals("EstimateActivity", host.screen());
        assertShown("99元");
        assertShown("现金卷： 10元");
        // The total starts at 99 with the 10 yuan coupon offered; the tap applies it, 99 − 10 =
        // 89.
        host.tap("cashCheckBox");
        assertShown("89元");
        host.tap("couponRL").waitFor(300).pick(1);
        assertEquals("EstimateActivity", host.screen());
        assertShown("现金卷： 20元");
        // After the 20 yuan coupon is picked, two taps leave the box as it was and the total shows
        // 99 − 20 = 79.
        host.tap("cashCheckBox").tap("cashCheckBox");
        assertShown("79元");
        host.tap("submitBtn").waitFor(300);
        assertShown("本次支付金额：79元");
    }

    @Test
    public void appraiseThenRecommendOfferWithCouponGoesOnToPay() {
        userCentre().tap("xinyongjifenRl").waitFor(300);
        assertEquals("AppraiseActivity", host.screen());
        assertShown("90");
        assertShown("信用良好");
        assertShown("完善其他信息可提升评分");
        host.tap("goToReportRl").waitFor(100);
        assertEquals("MWebViewActivity", host.screen());
        host.back().tap("submitBtn").waitFor(300);
        assertEquals("RecommendActivity", host.screen());
        host.tap("submitBtn");
        assertEquals("请选择放款金额", host.latestToast());
        // Ticking the first offer shows 30, and the 20 yuan coupon then brings the amount to 30 −
        // 20 = 10.
        host.waitFor(100).tapInRow(0, "recommendCheckBox").waitFor(300);
        assertShown("30元");
        host.tap("couponRL").waitFor(300).pick(1).tap("cashCheckBox");
        assertShown("现金卷： 20元");
        assertShown("10元");
        host.tap("submitBtn").waitFor(300);
        assertShown("本次支付金额：10元");
    }

    @Test
    public void noChannelEndsPaidAndUnionShowsItsResult() {
        estimate().tap("submitBtn").waitFor(300);
        assertShown("本次支付金额：99元");
        host.tap("submitBtn");
        assertEquals("请选择支付方式", host.latestToast());
        // Rows 0, 1 and 3 each leave the pay type screen on top with an unfinished-payment toast;
        // toasts are reset before each submit so the check sees this attempt's toast.
        for (int row : new int[]{0, 1, 3}) {
            host.waitFor(100).tapInRow(row, "payCheckBox").waitFor(300);
            ShadowToast.reset();
            host.tap("submitBtn").waitFor(300);
            assertEquals("PayTypeActivity", host.screen());
            assertEquals("支付未完成", host.latestToast());
        }
        // Row 2 asks for an SMS code instead, and confirming it opens the result screen in its
        // processing state.
        host.tapInRow(2, "payCheckBox").waitFor(300);
        host.tap("submitBtn").waitFor(300);
        assertEquals("验证码已发送", host.latestToast());
        host.code("msmCodeEdit", "13600136061").tap("confirmTxt").waitFor(500);
        assertEquals("PayResultActivity", host.screen());
        assertShown("支付处理中");
    }

    @Test
    public void couponListFromUserCentreShowsMyCoupons() {
        userCentre().tap("youhuijuanRl").waitFor(300);
        assertEquals("CouponListActivity", host.screen());
        assertShown("20元");
        assertShown("2027-12-31 到期");
    }
}
