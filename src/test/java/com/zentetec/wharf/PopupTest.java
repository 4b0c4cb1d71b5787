package com.zentetec.wharf;

import com.zentetec.wharf.bean.NewsListEntity;
import com.zentetec.wharf.popup.CustomProgressDialog;
import com.zentetec.wharf.service.TableService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** The app's shared popups and dialogs, opened from the screens that show them. */
public class PopupTest extends AppTest {
    @Test
    public void clearingBrowsingHistoryEmptiesIt() {
        NewsListEntity seen = new NewsListEntity();
        String[] v = {"1", "新版本上线：更快的放款", "码头老王", "320", "12", "0", "http://img.backend.example/article1.png"};
        seen.setId(v[0]); seen.setCategoryId(v[0]); seen.setNewsTitle(v[1]); seen.setAuthor(v[2]); seen.setViewCount(v[3]);
        seen.setTicketCount(v[4]); seen.setIsFollow(v[5]); seen.setThumb(v[6]); seen.setAuthorImg(v[6]); seen.setCreateTime("1793000000");
        TableService.addNewsList(seen, 1004);
        host.start("MyHistoryActivity");
        assertTrue(host.texts().contains("新版本上线：更快的放款"));
        host.tap("clearRl").tap("affirmRl");
        assertFalse(host.texts().contains("新版本上线：更快的放款"));
        host.back().start("MyHistoryActivity");
        assertNotNull(host.find("hintRl"));
    }

    @Test
    public void leavingProfileEditAsksToSaveAndNotSavingLeaves() {
        signIn().start("ModifiedDataActivity").waitFor(500).back();
        assertTrue(host.texts().contains("是否保存修改？"));
        host.tap("cancelRl");
        assertEquals("MainActivity", host.screen());
    }

    @Test
    public void loadingDialogShowsWhileSigningInAndCloses() {
        signIn();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
