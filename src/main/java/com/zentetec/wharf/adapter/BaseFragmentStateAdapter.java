/*
 * Shows a list of fragments as ViewPager pages through FragmentStatePagerAdapter, with optional
 * titles. setFragments replaces the whole set. It removes the old fragments from the
 * FragmentManager in a single transaction and runs it at once, then swaps in the new list and
 * notifies. getItemPosition always returns POSITION_NONE, so the pager drops every existing page
 * and builds the pages again from the new list. updateData creates one GeJiOnceFragment2 for each
 * title.
 */
package com.zentetec.wharf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;

import com.zentetec.wharf.Fragment.GeJiOnceFragment2;
import com.zentetec.wharf.utils.CollectionUtils;
import com.zentetec.wharf.utils.MDebug;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragmentList = new ArrayList<>();
    private List<String> mTitles;
    private static final String TAG = "GeJiOnceHomeFragment";

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public BaseFragmentStateAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {
        super(fm);
        this.mTitles = mTitles;
        this.fragmentList = fragmentList;
    }


    /**
     * titleList needs at least as many entries as cids. The count comes from cids, whose values
     * are only logged.
     */
    public void updateData(FragmentManager fm, List<Integer> cids, List<String> titleList) {
        ArrayList<Fragment> list = new ArrayList<>();
        int counts = cids.size();

        for (int i = 0; i < counts; i++) {
            Log.e("FPagerAdapter1", cids.get(i).toString());
            list.add((GeJiOnceFragment2.newInstance(titleList.get(i))));
        }
        setFragments(fm, list, titleList);
    }


    public void setFragments(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        this.mTitles = mTitles;
        if (this.fragmentList != null) {
            // All old fragments are removed in one transaction. executePendingTransactions runs it
            // right away, so the removal is finished before the new list is shown.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                ft.remove(f);
            }
            // commitAllowingStateLoss still commits after the host's state has been saved, and
            // then the removal is not kept in that saved state.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        this.fragmentList = fragments;
        notifyDataSetChanged();
        MDebug.debug(TAG, "BaseFragmentAdapter------setFragments");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list gives every page a blank title.
        if (CollectionUtils.isNullOrEmpty(mTitles)) {
            return "";
        }
        // If there are fewer titles than fragments, the pages past the last title make get throw.
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragmentList.get(arg0);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //这里加强制刷新，调用了notifyDataSetChanged(),强制让getItemPosition(Object object)返回POSITION_NONE，从而就会销毁旧的页面，执行instantiateItem方法重新创建页面
        return PagerAdapter.POSITION_NONE;
    }
}
