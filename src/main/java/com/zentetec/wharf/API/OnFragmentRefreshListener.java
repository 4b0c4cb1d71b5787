package com.zentetec.wharf.API;

/**
 * 子Fragment的刷新方法.
 */
public interface OnFragmentRefreshListener {

    /**
     * 通过父Fragment设置子Fragment的刷新.
     */
     void getHttpRefresh();
}
