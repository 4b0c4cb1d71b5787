package com.zentetec.wharf.API.Fragment;

import android.view.View;

/**
 * 看板Fragment 与父Activity交互的接口函数.
 */
public interface OnBoardFragmentInteractionListener<T> {

    /**
     * 看板 点击时调用.
     */
    void onClickBoardItemImage(T item, View imageView);

}
