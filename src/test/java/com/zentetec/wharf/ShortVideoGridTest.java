/*
 * Starts GejiOnceFragment3 with argument 0 and counts its videos: ten first, fifteen after one
 * pull, with a different title first. The second test opens GeJiOnceFragment before the grid and
 * expects the same fifteen after a pull.
 */
package com.zentetec.wharf;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** GejiOnceFragment3: the card grid of the chosen partitions' short videos, ten ids at a time. */
public class ShortVideoGridTest extends AppTest {
    @Test
    public void theFirstTenIdsShowAndAPullPutsTheNextOnesFirst() {
        host.launch().waitFor(500);
        host.startFragment("GejiOnceFragment3", "0").waitFor(500);
        assertEquals(10, videos().size());
        assertEquals("参赛作品2号", videos().get(0).getTitle());
        host.pull().waitFor(500);
        assertEquals(15, videos().size());
        assertEquals("参赛作品7号", videos().get(0).getTitle());
    }

    @Test
    public void recommendAsksForEveryPartitionTheFeedStored() {
        host.step("start:GeJiOnceFragment").waitFor(1200);
        host.startFragment("GejiOnceFragment3", "0").waitFor(500).pull().waitFor(500);
        assertEquals(15, videos().size());
    }
}
