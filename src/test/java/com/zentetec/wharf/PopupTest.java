package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.*;

/** The app's shared popups and dialogs, opened from the screens that show them. */
public class PopupTest extends AppTest {
    @Test
    public void leavingProfileEditAsksToSaveAndNotSavingLeaves() {
        signIn().start("ModifiedDataActivity").waitFor(500).back();
        assertTrue(host.texts().contains("是否保存修改？"));
        host.tap("cancelRl");
        assertEquals("MainActivity", host.screen());
    }
}
