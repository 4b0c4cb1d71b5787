/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. A GestureDetector
 * built in the constructor is fed every intercepted event. Its single-tap and long-press handlers
 * find the child view under the touch point and pass it, with its layout position, to the supplied
 * OnItemClickListener. An event is consumed only when the detector reports it handled, as a tap on
 * a child does.
 */
package com.zentetec.wharf.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerViewClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        // Both handlers look up the child at the touch coordinates, so a touch on empty space or
        // with a null listener triggers nothing.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e
                        .getY());
                //未初始化，为空！
                if (childView != null && mListener != null) {
                    mListener.onItemClick(childView, recyclerView
                            .getChildLayoutPosition(childView));
                    // Returning true makes the detector report the up event as handled, so
                    // onInterceptTouchEvent consumes it.
                    return true;
                }
                return false;
            }

            // onLongPress has no return value, so a long press alone never makes this listener
            // consume events.
            @Override
            public void onLongPress(MotionEvent e) {

                View childView = recyclerView.findChildViewUnder(e.getX(), e
                        .getY());
                if (childView != null && mListener != null) {
                    mListener.onItemLongClick(childView, recyclerView
                            .getChildLayoutPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector.onTouchEvent(e)) {
            //true表示响应事件，否则传递下去
            return true;
        } else {
            return false;
        }
    }

    /**
     * Left empty: all gesture handling happens in onInterceptTouchEvent.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
