/*
 * FragmentPagerAdapter whose fragments and titles can be replaced while it is in use. setFragments
 * removes the old fragments from the FragmentManager in one transaction, runs it at once, installs
 * the new list and calls notifyDataSetChanged. getItemPosition returns POSITION_NONE, so the pager
 * drops and rebuilds every page after each change. updateData builds a new list of
 * GeJiOnceFragment2 pages from titles and passes it to setFragments.
 */
package com.zentetec.wharf.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.zentetec.wharf.Fragment.GeJiOnceFragment2;
import com.zentetec.wharf.utils.CollectionUtils;
import com.zentetec.wharf.utils.MDebug;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private static final String TAG = "GeJiOnceHomeFragment";
    /**
     * Starts empty; the first constructor replaces it with the caller's list and the second
     * through setFragments.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> mTitles;


    /**
     * No titles are stored, so getPageTitle returns "" for every page.
     */
    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    /**
     * Goes through setFragments; the field still holds the empty initial list, so the remove
     * transaction has nothing to remove.
     */
    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> list,
                               List<String> strings) {
        super(fm);
        this.mTitles = strings;
        setFragments(fm, list, strings);
    }


    /**
     * Creates one GeJiOnceFragment2 for each entry of list, built from the title at the same
     * index; the integers are only logged, so strings must have at least list.size() entries or
     * get throws.
     */
    public void updateData(FragmentManager fm, List<Integer> list, List<String> strings) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0, lenght = list.size(); i < lenght; i++) {
            Log.e("FPagerAdapter1", list.get(i).toString());
            fragmentList.add(GeJiOnceFragment2.newInstance(strings.get(i)));
        }
        setFragments(fm, fragmentList, strings);
    }


    public void setFragments(
            FragmentManager fm, List<Fragment> fragments,
            List<String> strings) {
        this.mTitles = strings;
        // Null only if the first constructor was given a null list; in that case there is nothing
        // to remove.
        if (this.fragmentList != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                ft.remove(f);
            }
            // commitAllowingStateLoss lets this run after state is saved, and
            // executePendingTransactions applies the removal at once, so instantiateItem cannot
            // find an old fragment under the same position tag and reuse it instead of calling
            // getItem.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.fragmentList = fragments;
        notifyDataSetChanged();
        MDebug.debug(TAG, "BaseFragmentAdapter------setFragments");
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles null or empty every page shows ""; otherwise position must be within
        // mTitles.
        if (!CollectionUtils.isNullOrEmpty(mTitles)) {
            return mTitles.get(position);
        }
        return "";
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment comes from the FragmentManager when one is already stored under this
        // position's tag, and otherwise from getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container,
                position);
        return fragment;
    }

    /**
     * notifyDataSetChanged刷新FragmentPagerAdapter
     */
    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes the pager destroy and re-create all pages on
        // notifyDataSetChanged, so a replaced list is shown instead of cached pages.
        return POSITION_NONE;
    }

}
