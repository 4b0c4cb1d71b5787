// Stands in for XRefreshView's BaseRecyclerAdapter: a RecyclerView adapter that puts an optional header row and load-more footer row around the subclass's rows.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int HEADER = -4, FOOTER = -3;
    private View mHeader, mFooter;

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    public void setHeaderView(View headerView, RecyclerView recyclerView) {
        headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        mHeader = headerView;
        notifyDataSetChanged();
    }

    public void setCustomLoadMoreView(View footerView) {
        mFooter = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return mFooter;
    }

    private int start() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return start() + getAdapterItemCount() + (mFooter == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeader != null && position == 0) return HEADER;
        if (position - start() >= getAdapterItemCount()) return FOOTER;
        return getAdapterItemViewType(position - start());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER) return getViewHolder(detach(mHeader));
        if (viewType == FOOTER) return getViewHolder(detach(mFooter));
        return onCreateViewHolder(parent, viewType, true);
    }

    private static View detach(View v) {
        if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int type = holder.getItemViewType();
        if (type != HEADER && type != FOOTER) onBindViewHolder(holder, position - start(), true);
    }

    public <T> void insert(List<T> list, T item, int position) {
        list.add(position, item);
        notifyItemInserted(position + start());
    }

    public void remove(List<?> list, int position) {
        list.remove(position);
        notifyItemRemoved(position + start());
    }

    public void clear(List<?> list) {
        int count = list.size();
        list.clear();
        notifyItemRangeRemoved(start(), count);
    }
}
