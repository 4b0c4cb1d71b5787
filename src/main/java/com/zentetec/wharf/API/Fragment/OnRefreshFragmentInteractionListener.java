package com.zentetec.wharf.API.Fragment;

/**
 * 子Fragment 与父Fragment进行页面刷新时交互的监听接口函数.
 */
public interface OnRefreshFragmentInteractionListener {

    /**
     * 返回子Fragment现在是否处于刷新状态(如下拉刷新,上拉刷新).
     */
    void OnRefreshState(boolean state);

}
