/*
 * The backend publishes version 2 before each test and the open-app flag is cleared, so a launch
 * reaches MainActivity, whose version check shows the update prompt. Updating downloads the apk to
 * external storage and hands it on with the package-archive type; ignoring hides that version on
 * later launches, but version 3, released with last argument 1, shows without an ignore button.
 */
package com.zentetec.wharf;

import android.os.Environment;

import com.zentetec.wharf.commen.UserState;
import com.zentetec.wharf.server.Backend;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.*;

/** The version check MainActivity runs on opening, and the update prompt it shows. */
public class UpdateTest extends AppTest {
    @Before
    public void newVersion() {
        Backend.start().release(2, "修复已知问题", 0);
        UserState.setOpenAppFlag(false);
    }

    @Test
    public void newVersionIsDownloadedFromTheServerAndHandedToTheInstaller() {
        host.launch().waitFor(1500);
        assertEquals("MainActivity", host.screen());
        assertTrue(host.texts().contains("修复已知问题"));
        host.tap("upDateBtn").permission(true).waitFor(1500);
        assertFalse(host.texts().contains("修复已知问题"));
        // The file name joins the app name and version 2, under GejiDownload/apk.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "GejiDownload/apk/鸽叽2.apk").length() > 0);
        assertTrue(host.log.toString().contains("application/vnd.android.package-archive"));
    }

    @Test
    public void ignoredVersionIsNotOfferedAgainButAForcedOneIsWithoutIgnore() {
        host.launch().waitFor(1500).tap("ignoreBtn");
        assertFalse(host.texts().contains("修复已知问题"));
        host.launch().waitFor(1500);
        assertFalse(host.texts().contains("修复已知问题"));
        Backend.start().release(3, "必须更新", 1);
        host.launch().waitFor(1500);
        assertTrue(host.texts().contains("必须更新"));
        assertNull(host.find("ignoreBtn"));
    }
}
