// Stands in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: inflates a layout per row, binds it through convert, reports taps, adds footers and asks for more rows at the end.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int SLIDEIN_BOTTOM = 3;
    static final int FOOTER_VIEW = -2, LOADING_VIEW = -3;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private LoadMoreView mLoadMoreView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private LinearLayout mFooterLayout;
    private int mAnimationType, mLastAnimatedPosition = -1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        // Redraws the whole list in this stub; the library notifies only the inserted range, so
        // inserted rows animate there.
        notifyDataSetChanged();
    }

    public void addData(int position, Collection<? extends T> data) {
        mData.addAll(position, data);
        // Redraws the whole list here, where the library notifies only the inserted range, offset
        // by any header rows.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    void onChildClick(View v, int position) {
        if (mOnItemChildClickListener != null) mOnItemChildClickListener.onItemChildClick(this, v, position);
    }

    public void openLoadAnimation(int animationType) {
        mAnimationType = animationType;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        // Turning load-more back on keeps the old status in this stub, so after loadMoreEnd
        // nothing loads until loadMoreComplete; the library resets the status to default when the
        // load-more row comes back.
        mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    // Up-fetch only runs with an up-fetch listener, and none is ever set: switching it has nothing to do.
    public void setUpFetchEnable(boolean enable) {
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(status);
            notifyDataSetChanged();
        }
    }

    private int footerCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int loadMoreCount() {
        // With no setLoadMoreView call, mLoadMoreView stays null, so no load-more row appears and
        // loadMoreComplete, loadMoreEnd and loadMoreFail do nothing; the library starts with a
        // default load-more view.
        return mLoadMoreListener != null && mLoadMoreEnable && mLoadMoreView != null && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mData.size()) return getDefItemViewType(position);
        return position - mData.size() < footerCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder;
        if (viewType == LOADING_VIEW) {
            holder = createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLoadMoreView.getLayoutId(), parent, false));
            holder.itemView.setOnClickListener(v -> {
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) loadMoreComplete();
            });
        } else if (viewType == FOOTER_VIEW) {
            if (mFooterLayout.getParent() != null) ((ViewGroup) mFooterLayout.getParent()).removeView(mFooterLayout);
            holder = createBaseViewHolder(mFooterLayout);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(this, v, holder.getLayoutPosition());
            });
            holder.itemView.setOnLongClickListener(v -> mOnItemLongClickListener != null
                    && mOnItemLongClickListener.onItemLongClick(this, v, holder.getLayoutPosition()));
        }
        holder.adapter = this;
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always builds a plain BaseViewHolder, so an adapter typed with a BaseViewHolder subclass
        // fails with a ClassCastException when the holder is used as that type; the library builds
        // the subclass by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                mHandler.post(mLoadMoreListener::onLoadMoreRequested);
            }
            mLoadMoreView.convert(holder);
        } else if (type != FOOTER_VIEW) {
            convert(holder, getItem(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int type = holder.getItemViewType();
        int position = holder.getLayoutPosition();
        if (mAnimationType == SLIDEIN_BOTTOM && type != LOADING_VIEW && type != FOOTER_VIEW && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            View v = holder.itemView;
            ObjectAnimator.ofFloat(v, "translationY", v.getMeasuredHeight(), 0).setDuration(300).start();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == LOADING_VIEW || type == FOOTER_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
