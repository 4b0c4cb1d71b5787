package com.zentetec.wharf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.wharf.commen.UserState;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class EditColumnTest extends AppTest {
    @Test
    public void reorderedAndRemovedColumnsAreKeptAndReadBackOnTheNextStart() {
        UserState.setOpenAppFlag(false);
        host.launch().waitFor(1500).start("EditColumnActivity");
        assertEquals("[推荐, 游戏, 娱乐, 主播, 比赛]", tips().toString());
        host.pick(1);
        drag(3, 1);
        assertEquals("[推荐, 比赛, 娱乐, 主播]", tips().toString());
        host.tap("完成");
        assertEquals("MainActivity", host.screen());
        host.launch().waitFor(1500).start("EditColumnActivity");
        assertEquals("[推荐, 比赛, 娱乐, 主播]", tips().toString());
        List<String> texts = host.texts();
        assertEquals("游戏", texts.get(texts.size() - 1));
    }

    private ViewGroup grid() {
        return (ViewGroup) ((ViewGroup) host.find("easy_tip_drag_view")).getChildAt(1);
    }

    private List<String> tips() {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) out.add(((android.widget.TextView) grid().getChildAt(i)).getText().toString());
        return out;
    }

    /** Long-presses tip `from` and drops it on tip `to`, as a finger would. */
    private void drag(int from, int to) {
        View a = grid().getChildAt(from), b = grid().getChildAt(to);
        long t = SystemClock.uptimeMillis();
        grid().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + 5, a.getTop() + 5, 0));
        host.waitFor(800);
        grid().dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, b.getLeft() + 5, b.getTop() + 5, 0));
        grid().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, b.getLeft() + 5, b.getTop() + 5, 0));
        host.waitFor(100);
    }
}
