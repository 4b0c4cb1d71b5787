/*
 * Builds a tip editor entirely in code: a header bar, a draggable grid of chosen tips and a second
 * grid of addable tips. The two owned lists move tips between each other: a tap in the upper grid
 * sends a tip down, a tap in the lower grid sends it back with a fresh id. Long-press drags go to
 * DragTipAdapter, which returns the new order through onDataSetChangedForResult. Each change is
 * reported to the data callback as a copy, and the complete button reports the final copy before
 * hiding the view.
 */
package com.zentetec.wharf.easytagdragview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetec.wharf.easytagdragview.adapter.AbsTipAdapter;
import com.zentetec.wharf.easytagdragview.adapter.AddTipAdapter;
import com.zentetec.wharf.easytagdragview.bean.Tip;
import com.zentetec.wharf.easytagdragview.widget.DragDropGirdView;
import com.zentetec.wharf.easytagdragview.widget.TipItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分区编辑: 上方为已选分区(长按拖动排序, 点击移除), 下方为可添加分区(点击加入); "完成"交回已选列表并关闭
 */
public class EasyTipDragView extends LinearLayout implements AbsTipAdapter.DragDropListener {
    /**
     * Owned backing lists; both are final and only edited in place, and getDragData hands out
     * copies, so a caller can't alter them through a returned list.
     */
    private final ArrayList<Tip> mDragTips = new ArrayList<>();
    private final ArrayList<Tip> mAddTips = new ArrayList<>();
    private final DragDropGirdView mDragGrid;
    private final DragTipAdapter mDragAdapter;
    /**
     * Given mAddTips once in the constructor and afterwards only asked to refreshData(), which is
     * why mAddTips is edited in place and never replaced.
     */
    private final AddTipAdapter mAddAdapter = new AddTipAdapter();
    private TipItemView.OnSelectedListener mSelectedListener;
    private OnDataChangeResultCallback mDataResultCallback;
    private OnCompleteCallback mCompleteCallback;

    public EasyTipDragView(Context context) {
        this(context, null);
    }

    public EasyTipDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        // Width 0 with weight 1 gives the label all space left beside the complete button, keeping
        // the button at the right end.
        bar.addView(label("我的分区  长按拖动排序，点击移除"), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView complete = label("完成");
        complete.setTextColor(0xFFFF8000);
        complete.setOnClickListener(v -> {
            // The callback gets the current order before close(); close only changes visibility,
            // so both lists survive and reopening shows the same state.
            if (mCompleteCallback != null) mCompleteCallback.onComplete(getDragData());
            close();
        });
        bar.addView(complete);
        addView(bar);

        // grid() returns the same typed instance, so the DragDropGirdView keeps its type after
        // styling.
        mDragGrid = grid(new DragDropGirdView(context));
        mDragAdapter = new DragTipAdapter(context, this);
        mDragGrid.setAdapter(mDragAdapter);
        // The adapter is both the grid's adapter and its drag listener, so drag events reach it
        // directly; it holds this view as its DragDropListener to send back the new order.
        mDragGrid.addOnDragDropListener(mDragAdapter);
        mDragGrid.setOnItemClickListener((parent, view, position, id) -> {
            Tip tip = mDragAdapter.getItem(position);
            // Skipping BLANK_ENTRY keeps the placeholder cell from ever being moved into the add
            // list.
            if (tip == AbsTipAdapter.BLANK_ENTRY) return;
            // The listener sees the tip and its position before removal, so the position still
            // refers to the cell that was tapped.
            if (mSelectedListener != null) mSelectedListener.onTileSelected(tip, position, view);
            // remove(tip) matches by equals, which SimpleTitleTip doesn't override, so the tapped
            // instance itself is the one moved.
            mDragTips.remove(tip);
            mAddTips.add(tip);
            refresh();
        });
        addView(mDragGrid);

        addView(label("点击添加分区"));
        GridView addGrid = grid(new GridView(context));
        mAddAdapter.setData(mAddTips);
        addGrid.setAdapter(mAddAdapter);
        addGrid.setOnItemClickListener((parent, view, position, id) -> {
            // The grid position is used as an index into mAddTips, so the add adapter must show
            // tips in mAddTips order.
            Tip tip = mAddTips.remove(position);
            // The new id is one more than the largest chosen id, keeping ids unique in that list:
            // chosen ids 0, 1 and 4 give 5, and an empty list gives -1 + 1 = 0.
            int maxId = -1;
            for (Tip t : mDragTips) maxId = Math.max(maxId, t.getId());
            tip.setId(maxId + 1);
            // Appended at the end, so a newly added tip always shows last in the chosen grid.
            mDragTips.add(tip);
            refresh();
        });
        addView(addGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        int pad = dp(12);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0xFF333333);
        tv.setText(text);
        return tv;
    }

    private <T extends GridView> T grid(T grid) {
        grid.setNumColumns(4);
        grid.setHorizontalSpacing(dp(8));
        grid.setVerticalSpacing(dp(8));
        grid.setPadding(dp(12), 0, dp(12), dp(8));
        return grid;
    }

    private int dp(int dp) {
        // Converts dp to pixels by screen density and truncates: 12 dp at density 2.625 is 31.5,
        // giving 31 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Shared by both tap handlers after they change the lists: it re-feeds the drag adapter,
     * redraws the add grid and reports a copy of the chosen list.
     */
    private void refresh() {
        mDragAdapter.setData(mDragTips);
        mAddAdapter.refreshData();
        if (mDataResultCallback != null) mDataResultCallback.onDataChangeResult(getDragData());
    }

    /** 已选分区 */
    public void setDragData(List<Tip> tips) {
        // Copies the given tips and keeps their ids; unlike a tap, this doesn't notify the data
        // callback.
        mDragTips.clear();
        mDragTips.addAll(tips);
        mDragAdapter.setData(mDragTips);
    }

    /** 可添加的分区 */
    public void setAddData(List<Tip> tips) {
        // Copies the given tips into the owned list in place, which the add adapter relies on, and
        // doesn't notify the data callback.
        mAddTips.clear();
        mAddTips.addAll(tips);
        mAddAdapter.refreshData();
    }

    /** 当前已选分区(按显示顺序) */
    public ArrayList<Tip> getDragData() {
        return new ArrayList<>(mDragTips);
    }

    public void setSelectedListener(TipItemView.OnSelectedListener listener) {
        mSelectedListener = listener;
    }

    public void setDataResultCallback(OnDataChangeResultCallback callback) {
        mDataResultCallback = callback;
    }

    public void setOnCompleteCallback(OnCompleteCallback callback) {
        mCompleteCallback = callback;
    }

    public void open() {
        setVisibility(VISIBLE);
    }

    public void close() {
        setVisibility(GONE);
    }

    @Override
    public void onDataSetChangedForResult(ArrayList<Tip> newList) {
        // Called after a drop with the reordered list; mDragTips is refilled in place and, unlike
        // refresh(), the adapter isn't given the list again.
        mDragTips.clear();
        mDragTips.addAll(newList);
        if (mDataResultCallback != null) mDataResultCallback.onDataChangeResult(getDragData());
    }

    @Override
    public DragDropGirdView getDragDropGirdView() {
        // Lets the adapter reach the grid it is attached to through the DragDropListener
        // interface.
        return mDragGrid;
    }

    public interface OnDataChangeResultCallback {
        void onDataChangeResult(ArrayList<Tip> tips);
    }

    public interface OnCompleteCallback {
        void onComplete(ArrayList<Tip> tips);
    }

    private static class DragTipAdapter extends AbsTipAdapter {
        DragTipAdapter(Context context, DragDropListener listener) {
            super(context, listener);
        }

        @Override
        protected Tip getDragEntity(View view) {
            // Reads the tip back from the cell, which holds because getView only ever builds
            // TipItemView cells.
            return ((TipItemView) view).getDragEntity();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the grid offers one; the cast holds because this adapter
            // creates nothing but TipItemView.
            TipItemView view = convertView == null ? new TipItemView(parent.getContext()) : (TipItemView) convertView;
            view.setDragEntity(getItem(position));
            return view;
        }
    }
}
