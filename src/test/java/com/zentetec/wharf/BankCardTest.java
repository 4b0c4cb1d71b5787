/*
 * Drives the bank-card list reached from the user centre on a signed-in host: ticking a card makes
 * it the default at the top, adding a card needs an SMS code before its masked number is listed,
 * and an account without cards is sent to identity checking first. What each list holds depends on
 * the phone number the test signs in with.
 */
package com.zentetec.wharf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BankCardTest extends AppTest {
    private AppHost cards(String phone) {
        return signIn(phone, "123456").tap("我的").waitFor(200).tap("shoukuanRl").waitFor(300);
    }

    /**
     * Reads a view from the list row at adapter position n; findViewHolderForAdapterPosition gives
     * null for a row not laid out, so n must be on screen.
     */
    private View row(int n, int id) {
        return ((RecyclerView) host.find("mRecyclerView")).findViewHolderForAdapterPosition(n).itemView.findViewById(id);
    }

    @Test
    public void settingTheDefaultCardPutsItFirstAndTicked() {
        cards("13700137043");
        // The number is read before the tick because the list reorders afterwards and position 1
        // then holds another card.
        String second = ((TextView) row(1, R.id.bankCardNumTxt)).getText().toString();
        host.tapInRow(1, "bankCheckBox").waitFor(300);
        assertEquals("设置成功", host.latestToast());
        assertEquals(second, ((TextView) row(0, R.id.bankCardNumTxt)).getText().toString());
        assertTrue(((CheckBox) row(0, R.id.bankCheckBox)).isChecked());
    }

    @Test
    public void addedCardIsBoundWithTheSmsCodeAndListed() {
        cards("13700137043").tap("addBankCardBtn").waitFor(300);
        assertEquals("AddBankCardActivity", host.screen());
        host.type("usernameEdit", "用户43").type("backCardNumEdit", "6222020200005678").type("phoneNumEdit", "13700137043")
                .tap("submitBtn").waitFor(300);
        assertEquals("验证码已发送", host.latestToast());
        host.code("msmCodeEdit", "13700137043").tap("confirmTxt").waitFor(300);
        assertEquals("提交成功", host.latestToast());
        host.tap("shoukuanRl").waitFor(300);
        assertTrue(host.texts().contains("**** **** **** 5678"));
    }

    @Test
    public void addingACardAsksForIdentityFirst() {
        cards("13700137044");
        assertTrue(host.texts().contains("暂无银行卡"));
        host.tap("addBankCardBtn").waitFor(300);
        assertEquals("请先进行身份认证", host.latestToast());
        assertEquals("IdentityCheckActivity", host.screen());
    }
}
