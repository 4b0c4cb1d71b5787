// Stands in for XRefreshView's IHeaderCallBack: what a pull-to-refresh header shows at each step of a pull.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
