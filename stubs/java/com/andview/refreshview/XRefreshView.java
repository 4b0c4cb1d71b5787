// Stands in for XRefreshView: wraps a list, pulls a header down to refresh and loads more at the end of a RecyclerView through its footer.
package com.andview.refreshview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

public class XRefreshView extends LinearLayout {
    private View mContent, mHeader;
    private IHeaderCallBack mHeaderCallBack;
    private XRefreshViewListener mListener;
    private boolean mPullRefreshEnable = true, mPullLoadEnable, mAutoLoadMore = true, mMoveForHorizontal;
    private boolean mRefreshing, mLoading, mComplete, mDragging, mReady;
    private int mPinnedTime, mOffset;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && mAutoLoadMore && !rv.canScrollVertically(1)) startLoadMore();
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void setCustomHeaderView(View header) {
        if (mHeader != null) removeView(mHeader);
        mHeader = header;
        mHeaderCallBack = (IHeaderCallBack) header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.measure(0, 0);
        setOffset(0);
        mHeaderCallBack.hide();
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        footer();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    public void startRefresh() {
        if (!mPullRefreshEnable || mRefreshing) return;
        // With no custom header set, mHeaderCallBack is null and this throws; the library puts in
        // its own default header, so refreshing works without one.
        mHeaderCallBack.show();
        refresh(false);
    }

    private void refresh(boolean pullDown) {
        mRefreshing = true;
        setOffset(mHeaderCallBack.getHeaderHeight());
        mHeaderCallBack.onStateRefreshing();
        if (mListener != null) mListener.onRefresh(pullDown);
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    public void stopRefresh(boolean success) {
        if (!mRefreshing) return;
        mRefreshing = false;
        mHeaderCallBack.onStateFinish(success);
        mHeaderCallBack.setRefreshTime(System.currentTimeMillis());
        postDelayed(() -> {
            if (!mRefreshing && !mDragging) collapse();
        }, mPinnedTime);
    }

    private void collapse() {
        mReady = false;
        setOffset(0);
        mHeaderCallBack.hide();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        lp.topMargin = offset - mHeaderCallBack.getHeaderHeight();
        mHeader.setLayoutParams(lp);
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mLoading || mComplete || mRefreshing) return;
        mLoading = true;
        XRefreshViewFooter footer = footer();
        if (footer != null) footer.onStateLoading();
        if (mListener != null) mListener.onLoadMore(false);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean success) {
        mLoading = false;
        XRefreshViewFooter footer = footer();
        if (footer != null && !mComplete) footer.onStateFinish(success);
    }

    public void setLoadComplete(boolean complete) {
        mComplete = complete;
        mLoading = false;
        XRefreshViewFooter footer = footer();
        if (footer == null) return;
        if (complete) footer.onStateComplete();
        else footer.onStateReady();
    }

    private XRefreshViewFooter footer() {
        // Only a RecyclerView whose adapter holds an XRefreshViewFooter gets a load-more footer in
        // this stub; the library also gives other content, such as a ListView or ScrollView, a
        // load-more footer.
        if (!(mContent instanceof RecyclerView)) return null;
        RecyclerView.Adapter adapter = ((RecyclerView) mContent).getAdapter();
        if (!(adapter instanceof BaseRecyclerAdapter)) return null;
        View view = ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
        if (!(view instanceof XRefreshViewFooter)) return null;
        view.setVisibility(mPullLoadEnable ? VISIBLE : GONE);
        view.getLayoutParams().height = mPullLoadEnable ? LayoutParams.WRAP_CONTENT : 0;
        view.setOnClickListener(v -> startLoadMore());
        return (XRefreshViewFooter) view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    private boolean track(MotionEvent e) {
        float dy = e.getY() - mDownY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && mHeader != null && mPullRefreshEnable && !mRefreshing && dy > mTouchSlop
                        && (!mMoveForHorizontal || dy > Math.abs(e.getX() - mDownX))
                        && !mContent.canScrollVertically(-1)) {
                    mDragging = true;
                    mHeaderCallBack.show();
                    mHeaderCallBack.onStateNormal();
                }
                if (mDragging) move((int) (dy / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mReady) refresh(true);
                    else collapse();
                }
                break;
        }
        return mDragging;
    }

    private void move(int offset) {
        int height = mHeaderCallBack.getHeaderHeight(), old = mOffset;
        setOffset(Math.max(offset, 0));
        mHeaderCallBack.onHeaderMove(height == 0 ? 0 : (double) mOffset / height, mOffset, mOffset - old);
        boolean ready = mOffset >= height;
        if (ready != mReady) {
            mReady = ready;
            if (ready) mHeaderCallBack.onStateReady();
            else mHeaderCallBack.onStateNormal();
        }
    }
}
