/*
 * Edits every profile field in ModifiedDataActivity, including the avatar, saves, reopens the
 * screen and checks the new values are still there; a second test shows an empty nickname blocks
 * saving. The avatar is proven by pixels: a red PNG is written to the cache directory and handed
 * back as the picked photo, and the avatar view's centre pixel is read by drawing it into a
 * bitmap.
 */
package com.zentetec.wharf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTest {
    @Test
    public void editedProfileAndAvatarShowOnTheNextLoad() throws Exception {
        signIn().start("ModifiedDataActivity").waitFor(300);
        assertTrue(host.texts().containsAll(List.of("码头老王", "男", "1990-05-01", "先借后还")));
        host.tap("nicknameRl").type("nicknameEdit", "阿码").tap("affirmRl").tap("sexRl").pick(1);
        host.tap("signatureRl").type("signatureEdit", "天天向上").tap("saveBtn");
        host.tap("birthdayRl");
        // The date picker is a library dialog found by its fragment tag; onDayOfMonthSelected
        // takes a zero-based month, so 1992, 2, 14 must show as 1992-03-14.
        DatePickerDialog picker = (DatePickerDialog) host.top().getFragmentManager().findFragmentByTag("Datepickerdialog");
        picker.onDayOfMonthSelected(1992, 2, 14);
        host.tap("mdtp_ok");
        // After the permission grant, the first answer returns the red image file and the second
        // answer confirms it.
        host.tap("headPortraitRL").permission(true).step("answer:" + redImage()).step("answer:ok").waitFor(1000);
        assertEquals(Color.RED, centre((ImageView) host.find("userHeadImg")));
        host.tap("saveRl").waitFor(500);
        assertEquals("保存成功", host.latestToast());
        // Reopening the screen means the checks below prove the values outlive the screen that
        // edited them.
        host.start("ModifiedDataActivity").waitFor(1500);
        assertTrue(host.texts().containsAll(List.of("阿码", "女", "1992-03-14", "天天向上")));
        assertEquals(Color.RED, centre((ImageView) host.find("userHeadImg")));
    }

    @Test
    public void emptyNicknameIsNotSaved() {
        signIn().start("ModifiedDataActivity").waitFor(300);
        host.tap("nicknameRl").type("nicknameEdit", "").tap("affirmRl").tap("saveRl");
        assertEquals("请输入昵称", host.latestToast());
        assertEquals("ModifiedDataActivity", host.screen());
    }

    // The photo the gallery hands back: a red square, so the avatar shows it was the one uploaded.
    private static File redImage() throws Exception {
        Bitmap b = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static int centre(ImageView v) {
        // Draws the view into a bitmap of its own size and reads the middle pixel, e.g. (50, 50)
        // for a 100x100 view; a zero-sized view would make createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }
}
