package com.zentetec.wharf;

import com.zentetec.wharf.bean.TwoMinutesBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** TwoMinutesFragment: the contest entries at random, newest first and by tickets, each with paging. */
public class ContestTest extends AppTest {
    @SuppressWarnings("unchecked")
    private List<TwoMinutesBean> rows() {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<TwoMinutesBean, ?>) ((android.support.v7.widget.RecyclerView)
                host.find("mRecyclerView")).getAdapter()).getData();
    }

    @Test
    public void theThreeTabsPageTheEntriesAndARowOpensIt() {
        host.startFragment("TwoMinutesFragment").waitFor(600);
        assertEquals(6, rows().size());
        host.scroll().waitFor(300);
        assertEquals(7, rows().size());
        host.tap("newsetProductionTxt").waitFor(300);
        assertEquals("参赛作品7号", rows().get(0).getTitle());
        host.tap("rankingListTxt").waitFor(300);
        assertEquals("参赛作品4号", rows().get(0).getTitle());
        host.pick(0);
        assertEquals("NewsDetailsActivity", host.screen());
        assertEquals("214", host.top().getIntent().getStringExtra("ID"));
        assertEquals("10", host.top().getIntent().getStringExtra("sourceFlag"));
        host.back().tap("applyLL");
        assertEquals("http://html.site.example/bisai/index.html", host.top().getIntent().getStringExtra("URL"));
    }
}
