package com.zentetec.wharf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkContactsTest extends AppTest {
    /** The phone book: two contacts. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"张父", "13511110001"});
            c.addRow(new Object[]{"赵友", "13511110002"});
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void workInfoWithItsChoicesAndAreaIsSavedAndShownOnReopen() {
        apply("13700137042").tap("workInfoRl").waitFor(300);
        host.tap("professionRl").pick(0).tap("positionRL").pick(1).tap("monthlyIncomeRl").pick(2);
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        apply("13700137042").tap("liangxirenxinxiRl").waitFor(300);
        host.tap("directRelationRl").pick(0).tap("directRelationNameTxt");
        assertEquals("ContactSelectorActivity", host.screen());
        host.pick(0).tap("importanceRelationRl").pick(2).tap("importanceRelationNameTxt").pick(1);
        host.tap("submitBtn").waitFor(300);
        assertEquals("已完成", DataEnteringTest.step(host, "联系人信息"));
        host.tap("liangxirenxinxiRl").waitFor(300);
        List<String> t = host.texts();
        assertTrue(t.toString(), t.containsAll(Arrays.asList("父母", "张父", "13511110001", "朋友", "赵友", "13511110002")));
    }
}
