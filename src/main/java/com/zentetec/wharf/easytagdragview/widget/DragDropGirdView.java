/*
 * Grid that turns a long-press into a drag. dispatchTouchEvent records the latest touch point,
 * onItemLongClick starts the drag and tells every listener, and onTouchEvent then reports the cell
 * under the finger on each move and ends the drag on lift or cancel. Reordering is left entirely
 * to the listeners.
 */
package com.zentetec.wharf.easytagdragview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zentetec.wharf.easytagdragview.listener.OnDragDropListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按条目开始拖拽, 移动时报告手指下的条目, 抬起时结束; 位置交换由监听者(适配器)完成
 */
public class DragDropGirdView extends GridView implements AdapterView.OnItemLongClickListener {
    private final List<OnDragDropListener> mListeners = new ArrayList<>();
    private boolean mDragging;
    /**
     * Last touch point in this view's coordinates, stored before any handling so the long-press
     * callback, which gets no event, can report it.
     */
    private int mX, mY;

    public DragDropGirdView(Context context) {
        this(context, null);
    }

    public DragDropGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public void addOnDragDropListener(OnDragDropListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mDragging = true;
        // Keeps a scrolling parent from taking over the gesture while an item is dragged.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        for (OnDragDropListener l : mListeners) l.onDragStarted(mX, mY, view);
        // Returning true consumes the long-press, so no item click follows it.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mX = (int) ev.getX();
        mY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a drag, scrolling and clicks work as in a normal GridView.
        if (!mDragging) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int position = pointToPosition(mX, mY);
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it into a child index, so position 9 with first visible 4 is child 5. Off any
            // cell, listeners receive null.
            View over = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            for (OnDragDropListener l : mListeners) l.onDragHovered(mX, mY, over);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            // Sending a copy as ACTION_CANCEL lets GridView reset its pressed and scroll state
            // without performing a click at the drop point; the copy is recycled right after.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            for (OnDragDropListener l : mListeners) l.onDragFinished(mX, mY);
        }
        // Every event during a drag is consumed, so the grid doesn't scroll while an item moves.
        return true;
    }
}
