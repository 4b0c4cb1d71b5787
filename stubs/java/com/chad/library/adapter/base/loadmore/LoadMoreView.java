// Stands in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView: the load-more row, showing its loading, fail or end view by state.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_FAIL = 3, STATUS_END = 4;
    private int mStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int status) {
        mStatus = status;
    }

    public int getLoadMoreStatus() {
        return mStatus;
    }

    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), mStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), mStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), mStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        // Unlike the library, which skips a view id of 0, this stub looks up every id given.
        holder.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
