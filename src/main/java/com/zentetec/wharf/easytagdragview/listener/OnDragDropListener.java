package com.zentetec.wharf.easytagdragview.listener;

import android.view.View;

/**
 * DragDropGirdView 的拖拽过程回调
 */
public interface OnDragDropListener {
    /** 长按开始拖拽, view 为被拖的条目 */
    void onDragStarted(int x, int y, View view);

    /** 拖到 view 上方 (不在任何条目上时为 null) */
    void onDragHovered(int x, int y, View view);

    void onDragFinished(int x, int y);

    /** 放到删除区域 */
    void onDroppedOnRemove();
}
