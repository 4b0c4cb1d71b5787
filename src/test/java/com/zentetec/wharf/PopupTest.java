/*
 * Opens each shared popup, either from a real screen or through a start: step whose text after the
 * question mark carries the popup's arguments, then checks what it shows, which callback fires or
 * which state it changes. Results are read from the host's visible texts, its log, the latest
 * toast and UserState.
 */
package com.zentetec.wharf;

import com.zentetec.wharf.commen.UserState;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.*;

/** The app's shared popups and dialogs, opened from the screens that show them, or by start: where nothing opens them. */
public class PopupTest extends AppTest {
    @Test
    public void leavingProfileEditAsksToSaveAndNotSavingLeaves() {
        // back() on the profile editor must raise the save prompt instead of leaving at once;
        // tapping cancelRl then leaves without saving and lands on MainActivity.
        signIn().start("ModifiedDataActivity").waitFor(500).back();
        assertTrue(host.texts().contains("是否保存修改？"));
        host.tap("cancelRl");
        assertEquals("MainActivity", host.screen());
    }

    @Test
    public void questionPopShowsTheTaskPageAndCloses() {
        host.start("FeedbackActivity").step("start:QuestionPop");
        assertTrue(host.log.toString().contains("web page: https://html.dev.app.example/agreement/task.html"));
        host.tap("closeImg");
        assertFalse(host.texts().contains("知道了"));
    }

    @Test
    public void pickedDateIsWrittenAsMonthAndDay() {
        // The arguments 0 and feedbackEdit go to the dialog, and the picked date is expected back
        // in feedbackEdit as today's month and day, e.g. 03/14 on the fourteenth of March.
        host.start("FeedbackActivity").step("start:TimeSelectionDialog?0&feedbackEdit").tap("OK");
        assertEquals(new SimpleDateFormat("MM/dd").format(new Date()), ((android.widget.TextView) host.find("feedbackEdit")).getText().toString());
    }

    @Test
    public void replyToAShortVideoCommentShowsWithTheCommentItAnswers() {
        signIn().step("start:ShortCommentDialog?201").waitFor(300).pick(0).type("commentEdit", "同意").tap("commentSendTxt").waitFor(300);
        assertEquals("回复成功", host.latestToast());
        // subList(i - 1, i + 3) takes four texts around the reply at index i, e.g. indices 4 to 7
        // when the reply sits at 5: the replier, the reply, then the author and text of the
        // comment it answers.
        assertEquals(Arrays.asList("码头老王", "同意", "游戏小七", "出装求分享"), host.texts().subList(host.texts().indexOf("同意") - 1, host.texts().indexOf("同意") + 3));
    }

    @Test
    public void aLongPressOnACommentOpensTheReportDialogAlone() {
        signIn().step("start:ShortCommentDialog?201").waitFor(300).press(0, true);
        assertTrue(host.texts().contains("举报"));
        // A null commentEdit shows the long press opened the report dialog without the comment
        // input.
        assertNull(host.find("commentEdit"));
    }

    @Test
    public void aPickedDefinitionIsHandedOnByItsRow() {
        host.start("FeedbackActivity").step("start:DefinitionSelectPop?标清,高清").pick(1);
        // pick(1) selects the second definition, so the log must record the listener receiving row
        // index 1.
        assertTrue(host.log.toString().contains("OnListItemClickListener.onItemClick [1]"));
    }

    @Test
    public void ignoringTheUpdatePromptSetsTheIgnoreFlag() {
        // The &-separated arguments reach the update popup; ignoreBtn must both set UserState's
        // ignore flag and close the prompt.
        host.start("FeedbackActivity").step("start:CheckRnUpdataPop?http://x/a.apk&2&新版本&false").tap("ignoreBtn");
        assertTrue(UserState.getIgnorestatus());
        assertFalse(host.texts().contains("新版本"));
    }
}
