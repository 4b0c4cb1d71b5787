/*
 * Fills the work-info and contacts forms of an application started for one phone number, submits,
 * checks the step reads 已完成 in the data-entry list, then reopens the form to see the saved values.
 * Choices are made by row index in each picker, and contacts come from a phone book seeded as
 * comma-separated name=number pairs.
 */
package com.zentetec.wharf;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkContactsTest extends AppTest {
    @Test
    public void workInfoWithItsChoicesAndAreaIsSavedAndShownOnReopen() {
        apply("13700137042").tap("workInfoRl").waitFor(300);
        host.tap("professionRl").pick(0).tap("positionRL").pick(1).tap("monthlyIncomeRl").pick(2);
        // Confirming the area picker untouched must give 广东省 深圳市 南山区 on reopen.
        host.tap("addressRl").tap("确定");
        host.type("companyNameEdit", "码头科技").type("companyadressEdit", "科技园1号").type("companyPhoneEdit", "075512345678")
                .tap("submitBtn").waitFor(300);
        assertEquals("已完成", DataEnteringTest.step(host, "工作信息"));
        host.tap("workInfoRl").waitFor(300);
        List<String> t = host.texts();
        assertTrue(t.toString(), t.containsAll(Arrays.asList("码头科技", "广东省 深圳市 南山区", "IT/互联网", "主管", "8000 以上")));
    }

    @Test
    public void contactsPickedFromThePhoneBookAreSavedAndShownOnReopen() {
        host.phonebook("张父=13511110001,赵友=13511110002");
        apply("13700137042").tap("liangxirenxinxiRl").waitFor(300);
        // The first name tap asks for the contacts permission; once granted, a second tap opens
        // ContactSelectorActivity.
        host.tap("directRelationRl").pick(0).tap("directRelationNameTxt").permission(true).tap("directRelationNameTxt");
        assertEquals("ContactSelectorActivity", host.screen());
        host.pick(0).tap("importanceRelationRl").pick(2).tap("importanceRelationNameTxt").pick(1);
        host.tap("submitBtn").waitFor(300);
        assertEquals("已完成", DataEnteringTest.step(host, "联系人信息"));
        host.tap("liangxirenxinxiRl").waitFor(300);
        List<String> t = host.texts();
        assertTrue(t.toString(), t.containsAll(Arrays.asList("父母", "张父", "13511110001", "朋友", "赵友", "13511110002")));
    }
}
