package com.zentetec.wharf.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zentetec.wharf.R;

// The adapters' load-more row: loading, failed (tap to retry) and no-more states.
public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.loadMoreLoadingLl;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.loadMoreFailTxt;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.loadMoreEndTxt;
    }
}
