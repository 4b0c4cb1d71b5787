package com.zentetec.wharf.API.Fragment;

import android.view.View;

/**
 * PeopleFragment与父Activity交互的接口函数.
 */
public interface OnPeopleFragmentInteraction<T> {

    /**
     *  人物 点击时调用.
     */
    void onClickItemUser(T user, View view);

}
