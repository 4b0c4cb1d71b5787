/*
 * Opens the order list from the user centre, checks that two orders and their states are listed,
 * and that row 1 opens the detail of a settled seven-day loan.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderListTest extends AppTest {
    @Test
    public void myOrdersFromUserCentreOpenTheirDetail() {
        signIn().tap("我的").waitFor(300).tap("myOrderRl").waitFor(300);
        assertEquals("OrderListActivity", host.screen());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("借款 2000 元", "还款中", "借款 500 元", "已结清")));
        host.pick(1).waitFor(300);
        assertEquals("OrderDetailedActivity", host.screen());
        assertTrue(host.texts().contains("7 天，已还清（已结清）"));
    }
}
