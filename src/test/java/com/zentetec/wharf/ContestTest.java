/*
 * Starts the contest fragment alone and checks the default tab's paging, the first entry under
 * each of the other two tabs, the extras a picked row hands to the article screen and the address
 * the apply control opens.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** TwoMinutesFragment: the contest entries at random, newest first and by tickets, each with paging. */
public class ContestTest extends AppTest {
    @Test
    public void theThreeTabsPageTheEntriesAndARowOpensIt() {
        host.startFragment("TwoMinutesFragment").waitFor(600);
        assertEquals(6, videos().size());
        host.scroll().waitFor(300);
        // One scroll adds a single entry, so the second page holds just one.
        assertEquals(7, videos().size());
        host.tap("newsetProductionTxt").waitFor(300);
        assertEquals("参赛作品7号", videos().get(0).getTitle());
        host.tap("rankingListTxt").waitFor(300);
        assertEquals("参赛作品4号", videos().get(0).getTitle());
        host.pick(0);
        assertEquals("NewsDetailsActivity", host.screen());
        assertEquals("214", host.top().getIntent().getStringExtra("ID"));
        assertEquals("10", host.top().getIntent().getStringExtra("sourceFlag"));
        host.back().tap("applyLL");
        assertEquals("http://html.site.example/bisai/index.html", host.top().getIntent().getStringExtra("URL"));
    }
}
