package com.zentetec.wharf;

import com.zentetec.wharf.bean.TwoMinutesBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** GejiOnceFragment3: the card grid of the chosen partitions' short videos, ten ids at a time. */
public class ShortVideoGridTest extends AppTest {
    @SuppressWarnings("unchecked")
    private List<TwoMinutesBean> cards() {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<TwoMinutesBean, ?>) ((android.support.v7.widget.RecyclerView)
                host.find("mRecyclerView")).getAdapter()).getData();
    }

    @Test
    public void theFirstTenIdsShowAndAPullPutsTheNextOnesFirst() {
        host.launch().waitFor(500);
        host.startFragment("GejiOnceFragment3", "0").waitFor(500);
        assertEquals(10, cards().size());
        assertEquals("参赛作品2号", cards().get(0).getTitle());
        host.pull().waitFor(500);
        assertEquals(15, cards().size());
        assertEquals("参赛作品7号", cards().get(0).getTitle());
    }
}
