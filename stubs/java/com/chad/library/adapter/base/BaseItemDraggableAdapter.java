// Stands in for BaseRecyclerViewAdapterHelper 2.x BaseItemDraggableAdapter: the callers only build and bind it; no drag is switched on.
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
