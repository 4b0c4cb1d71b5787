/*
 * Base grid adapter for reordering tags by dragging, with the grid's drag events delivered through
 * the OnDragDropListener callbacks. When a drag starts, the dragged tip is remembered and its slot
 * in tips is taken by the shared BLANK_ENTRY placeholder. As the drag hovers over other tips
 * inside the start/end limits, the placeholder moves to them. On drop, the remembered tip replaces
 * the placeholder, and DragDropListener receives the list only if the position changed. setData is
 * ignored during a drag so outside updates cannot shift the indices. Before each move, saveOffsets
 * records every visible child's top and left by item id, and animateGridView slides children from
 * those old spots on the next pre-draw.
 */
package com.zentetec.wharf.easytagdragview.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.zentetec.wharf.easytagdragview.bean.Tip;
import com.zentetec.wharf.easytagdragview.listener.OnDragDropListener;
import com.zentetec.wharf.easytagdragview.widget.DragDropGirdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设计核心为两点：
 * 1.拖拽时被拖拽的tip所在位置用占位实体BLANK_ENTRY填充
 * 2.在拖放操作结束后再进行数据更新
 */

public abstract class AbsTipAdapter extends BaseAdapter implements OnDragDropListener {

    private static final String TAG = "AbsTipAdapter";
    /**
     * One static placeholder shared by every adapter instance. markDropArea copies the dragged
     * tip's id into it, so the slot keeps that id for getItemId and for the offset maps used by
     * the animation.
     */
    public static Tip BLANK_ENTRY = new Tip() {
        private int id;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void setId(int id) {
            this.id = id;
        }
    };
    /**
     * 拖拽时需要隐藏的实体
     */
    private Tip tempTip = null;
    /**
     * 拖拽时需要隐藏的实体的原始位置
     */
    private int tempTipIndex = -1;
    /**
     * 新的位置
     */
    private int newTipIndex = -1;

    /**
     * 拖拽过程中占位实体当前所在的位置
     */
    private int mDragEnteredTipIndex = -1;

    /**
     * Set when a drop lands on the remove target; onDragFinished then skips handleDrop, so
     * BLANK_ENTRY stays in the list and tempTip is not cleared.
     */
    private boolean mAwaitingRemove = false;
    /**
     * 是否推迟更新数据
     */
    private boolean mDelayCursorUpdates = false;
    /**
     * 是否正在拖拽中
     */
    private boolean mInDragging = false;
    protected Context mContext;

    /**
     * Length of the slide animation in milliseconds, set to 300 in the constructor.
     */
    private int mAnimationDuration;

    /**
     * 可放置区域的起始下标（不含）
     */
    private int mTilesStartLimit = -1;
    /**
     * 可放置区域的结束下标（不含）
     */
    private int mTilesEndLimit = Integer.MAX_VALUE;

    protected ArrayList<Tip> tips = null;

    /**
     * Item id mapped to the child's top and left pixel offsets before a change. saveOffsets fills
     * them, each animation pass empties them, and an empty top map means no animation is run.
     */
    private final HashMap<Long, Integer> mItemIdTopMap = new HashMap<>();
    private final HashMap<Long, Integer> mItemIdLeftMap = new HashMap<>();

    protected DragDropListener mDragDropListener;

    protected void setTilesStartLimit(int limit) {
        mTilesStartLimit = limit;
    }

    public int getTilesStartLimit() {
        return mTilesStartLimit;
    }

    protected void setTilesEndLimit(int mTilesEndLimit) {
        this.mTilesEndLimit = mTilesEndLimit;
    }

    public int getTilesEndLimit() {
        return mTilesEndLimit;
    }

    /**
     * Both flags always change together. While they are true, setData does nothing and hover
     * events are allowed to move the placeholder.
     */
    public void setInDragging(boolean b) {
        mDelayCursorUpdates = b;
        mInDragging = b;
    }

    public AbsTipAdapter(Context context, DragDropListener listener) {
        mDragDropListener = listener;
        mContext = context;
        tips = new ArrayList<>();
        mAnimationDuration = 300;

    }

    /**
     * Ignores null and any call made during a drag. Replaces the contents of the existing list,
     * and the animation call only has an effect if offsets were cached earlier.
     */
    public void setData(List<Tip> list) {
        if (!mDelayCursorUpdates && list != null) {
            tips.clear();
            tips.addAll(list);
            notifyDataSetChanged();
            onDataSetChangedForAnimation();
        }
    }


    protected abstract Tip getDragEntity(View view);

    @Override
    public int getCount() {
        if (tips == null) {
            return 0;
        } else {
            return tips.size();
        }
    }

    @Override
    public Tip getItem(int i) {
        return tips.get(i);
    }

    /**
     * hasStableIds returns true, so tips are expected to have unique ids. During a drag, the
     * placeholder reports the dragged tip's id.
     */
    @Override
    public long getItemId(int i) {
        return tips.get(i).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        return ViewTypes.TILE;
    }

    @Override
    public int getViewTypeCount() {
        return ViewTypes.COUNT;
    }

    /**
     * Does not depend on the index: every row is enabled whenever the list is non-empty.
     */
    @Override
    public boolean isEnabled(int i) {
        return this.getCount() > 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }


    protected static class ViewTypes {
        public static final int TILE = 0;
        public static final int COUNT = 1;
    }

    /**
     * 生成拖拽实体
     *
     * @param originalIndex 被拖拽tip的原始位置
     */
    public void popDragEntry(int originalIndex) {
        // An index of -1, as when indexOf finds no match, records nothing, so the later hover and
        // drop calls see tempTip as null.
        if (isIndexInBound(originalIndex)) {
            tempTip = tips.get(originalIndex);
            tempTipIndex = originalIndex;
            mDragEnteredTipIndex = originalIndex;
            // Called with the tip's own index, this swaps the dragged tip for BLANK_ENTRY in
            // place, so the tip disappears from the grid while it is dragged.
            markDropArea(originalIndex);
        }
    }

    public boolean isIndexInBound(int idx) {
        return idx >= 0 && idx < tips.size();
    }

    /**
     * 标记放置区域
     * 1.将占位实体移到新的位置
     * 2.通知DragDropGirdView重绘GridView
     *
     * @param newDragIndex 占位实体应该到达的位置
     */
    private void markDropArea(int newDragIndex) {
        if (tempTip != null && isIndexInBound(mDragEnteredTipIndex) && isIndexInBound(newDragIndex)) {
            // Offsets must be cached before the list changes so the animation can compare old
            // positions with new ones.
            cacheOffsetsForDataSetChange();
            int oldDragIndex = mDragEnteredTipIndex;
            // Remove then add keeps the size the same. For example, [A,B,_,D] with the placeholder
            // at 2 and a hover over 0 becomes [A,B,D] and then [_,A,B,D], shifting A and B right
            // by one.
            tips.remove(mDragEnteredTipIndex);
            mDragEnteredTipIndex = newDragIndex;
            tips.add(mDragEnteredTipIndex, BLANK_ENTRY);
            BLANK_ENTRY.setId(tempTip.getId());
            // The pre-draw listener is registered before notifyDataSetChanged, so it runs after
            // the grid lays out the new order.
            onDataSetChangedForAnimation();
            notifyDataSetChanged();
        }
    }

    /**
     * 拖拽结束后处理逻辑
     * 1.拖拽结束的坐标在合法区域内时,保存新位置，通知刷新DragDropGirdView
     * 2.否则排序不变，直接刷新View
     */
    public void handleDrop() {
        if (tempTip != null) {
            //用拖拽实体替换占位符
            if (isIndexInBound(mDragEnteredTipIndex) && mDragEnteredTipIndex != tempTipIndex) {
                newTipIndex = mDragEnteredTipIndex;
                tips.set(newTipIndex, tempTip);
                cacheOffsetsForDataSetChange();
                notifyDataSetChanged();
            } else if (isIndexInBound(tempTipIndex)) {
                tips.remove(mDragEnteredTipIndex);
                tips.add(tempTipIndex, tempTip);
                newTipIndex = tempTipIndex;
                notifyDataSetChanged();
            }
            tempTip = null;
            // 有过拖拽操作才回调
            if (tempTipIndex != mDragEnteredTipIndex) {
                mDragDropListener.onDataSetChangedForResult(tips);
            }
        }
    }


    @Override
    public void onDragStarted(int x, int y, View item) {
        mAwaitingRemove = false;
        setInDragging(true);
        // getDragEntity maps the touched view to its tip, and indexOf finds it by equals().
        int originalIndex = tips.indexOf(getDragEntity(item));
        popDragEntry(originalIndex);
    }

    @Override
    public void onDragHovered(int x, int y, View item) {
        //item是被撞上了的view
        if (item == null) {
            return;
        }
        int newLoc = tips.indexOf(getDragEntity(item));
        {
            // Moves the placeholder only during a drag, and only to a new in-bounds index strictly
            // between the start and end limits.
            if (mInDragging && mDragEnteredTipIndex != newLoc &&
                    isIndexInBound(newLoc) && newLoc > mTilesStartLimit
                    && newLoc < mTilesEndLimit) {
                markDropArea(newLoc);
            }
        }
    }


    @Override
    public void onDragFinished(int x, int y) {
        // Clearing the drag flags first lets setData take effect again once the drop has been
        // handled.
        setInDragging(false);
        if (!mAwaitingRemove) {
            handleDrop();
        }
    }

    @Override
    public void onDroppedOnRemove() {
        if (tempTip != null) {
            mAwaitingRemove = true;
        }
    }

    public void onDataSetChangedForAnimation(long... idsInPlace) {
        animateGridView(idsInPlace);
    }

    public void cacheOffsetsForDataSetChange() {
        saveOffsets();
    }

    private void animateGridView(final long... idsInPlace) {
        // Returns early when nothing was cached, for example after setData outside a drag.
        if (mItemIdTopMap.isEmpty()) {
            return;
        }
        final ViewTreeObserver observer = mDragDropListener.getDragDropGirdView().getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the animation runs for just one frame.
                observer.removeOnPreDrawListener(this);

                int firstVisiblePosition = mDragDropListener.getDragDropGirdView().getFirstVisiblePosition();
                AnimatorSet animSetXY = new AnimatorSet();
                ArrayList<Animator> animatorList = new ArrayList<Animator>();
                for (int i = 0; i < mDragDropListener.getDragDropGirdView().getChildCount(); ++i) {
                    View child = mDragDropListener.getDragDropGirdView().getChildAt(i);

                    // Child i of the grid shows adapter position firstVisiblePosition + i.
                    int position = firstVisiblePosition + i;
                    if (!isIndexInBound(position)) {
                        continue;
                    }

                    long itemId = getItemId(position);
                    // Ids passed in fade in instead of sliding; the break ends the loop, so
                    // children after this one are not animated in that pass.
                    if (containsId(idsInPlace, itemId)) {
                        // item is newly placed and in place, so perform special animation
                        ObjectAnimator anim = ObjectAnimator.ofFloat(child, "alpha", 0f, 1.0f);
                        animatorList.add(anim);
                        break;
                    } else {
                        Integer startTop = mItemIdTopMap.get(itemId);
                        Integer startLeft = mItemIdLeftMap.get(itemId);
                        int top = child.getTop();
                        int left = child.getLeft();
                        if (startLeft != null) {
                            // Integer is unboxed against int. For example, a cached left of 200
                            // and a new left of 0 animate translationX from 200 to 0, so the child
                            // seems to slide over from its old spot.
                            if (startLeft != left) {
                                ObjectAnimator animX = ObjectAnimator.ofFloat(child, "translationX", startLeft - left, 0f);
                                animatorList.add(animX);
                            }
                        }
                        if (startTop != null) {
                            if (startTop != top) {
                                ObjectAnimator animY = ObjectAnimator.ofFloat(child, "translationY", startTop - top, 0);
                                animatorList.add(animY);
                            }
                        }
                    }
                }
                if (animatorList.size() > 0) {
                    animSetXY.setDuration(mAnimationDuration).playTogether(animatorList);
                    animSetXY.start();
                }
                // Cleared after each pass, so the next change must cache fresh offsets before it
                // can animate.
                mItemIdTopMap.clear();
                mItemIdLeftMap.clear();
                return true;
            }
        });
    }

    /**
     * With no ids passed, the varargs array is empty and the result is false.
     */
    private boolean containsId(long[] ids, long target) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only visible children are recorded, so tiles that were off screen have no entry and do not
     * slide.
     */
    private void saveOffsets() {
        int firstVisiblePosition = mDragDropListener.getDragDropGirdView().getFirstVisiblePosition();
        for (int i = 0; i < mDragDropListener.getDragDropGirdView().getChildCount(); ++i) {
            View child = mDragDropListener.getDragDropGirdView().getChildAt(i);
            int position = firstVisiblePosition + i;
            if (!isIndexInBound(position)) {
                continue;
            }
            long itemId = getItemId(position);

            mItemIdTopMap.put(itemId, child.getTop());
            mItemIdLeftMap.put(itemId, child.getLeft());
        }
    }


    public interface DragDropListener {
        /**
         * 拖拽操作完成后数据回调
         *
         * @param newList 排序后的数据
         */
        void onDataSetChangedForResult(ArrayList<Tip> newList);


        DragDropGirdView getDragDropGirdView();
    }

}
