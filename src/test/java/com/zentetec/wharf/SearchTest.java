/*
 * Sends a search keyword as a broadcast and checks what each results fragment shows: combined
 * results, videos with paging and an empty hint, articles that open NewsDetailsActivity, and
 * authors that load more and open a user page. search() is the one entry point and waits after
 * sending; the combined test also reads the last broadcast the app sent, which carries the three
 * result counts.
 */
package com.zentetec.wharf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search results, for a keyword sent as the missing search screen sends it, from the search-service stand-in. */
public class SearchTest extends AppTest {
    private static final String SEARCH = "packageName.search_action";

    private void search(String keyword) {
        host.send(SEARCH, "packageNamekeyword=" + keyword).waitFor(1000);
    }

    @Test
    public void synthesizeShowsResultsWithTheAuthorAndColumnAndTellsTheCounts() {
        host.startFragment("SynthesizeFragment").waitFor(1000);
        search("主播");
        assertTrue(host.texts().containsAll(Arrays.asList("主播小鱼", "每晚八点开播", "关注", "主播日常", "主播的一天")));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent must carry the counts, expected in the order videos 1, news 0,
        // authors 11.
        Intent counts = sent.get(sent.size() - 1);
        assertEquals("packageName.get_search_data", counts.getAction());
        assertEquals(Arrays.asList("1", "0", "11"), Arrays.asList(counts.getStringExtra("packageNamevideoCount"),
                counts.getStringExtra("packageNamenewsCount"), counts.getStringExtra("packageNameauthorCount")));
    }

    @Test
    public void videoResultsPageAndAKeywordWithNoMatchShowsTheHint() {
        host.startFragment("VideoFragment");
        search("火星");
        // A keyword with no match must show hintRl before the next search fills the list.
        assertTrue(host.find("hintRl").isShown());
        search("赛");
        assertTrue(host.texts().contains("参赛作品7号"));
        // The later video is absent until scroll() loads the next page, then it must appear.
        assertFalse(host.texts().contains("联赛十佳球"));
        host.scroll().waitFor(800);
        assertTrue(host.texts().contains("联赛十佳球"));
    }

    @Test
    public void articleResultsOpenTheArticle() {
        host.startFragment("VideoFragment");
        search("还款");
        // The article fragment is opened after the search, so it must show results for the keyword
        // sent while VideoFragment was open.
        host.startFragment("FindAmusementFragment").waitFor(1000).pick(0);
        assertEquals("NewsDetailsActivity", host.screen());
        assertTrue(host.texts().contains("如何按时还款提升额度"));
    }

    @Test
    public void authorResultsLoadMoreAndOpenTheAuthor() {
        host.startFragment("VideoFragment");
        search("主播");
        // pick(10) is the eleventh author, reachable only after scrolling loads more, matching the
        // author count of 11 in the combined test.
        host.startFragment("AuthorFragment").waitFor(1000).scroll().waitFor(800).pick(10);
        assertEquals("OtherUserCenterActivity", host.screen());
        assertTrue(host.texts().contains("主播小北"));
    }
}
