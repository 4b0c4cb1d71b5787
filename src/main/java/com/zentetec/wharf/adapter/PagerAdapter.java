/*
 * Supplies a pager with fragment pages registered through addPage, each as a fragment class plus
 * an argument bundle. getItem creates the fragment from those when the framework asks for a
 * position, and getCount follows the number of registered pages.
 */
package com.zentetec.wharf.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
    /**
     * The order of addPage calls sets the page positions.
     */
    private final ArrayList<PagerAdapter.PageInfo> mTabs = new ArrayList<>();

    private final Context mContext;


    public PagerAdapter(final Activity activity) {
        super(activity.getFragmentManager());
        mContext = activity;
    }

    @Override
    public Fragment getItem(int position) {
        PagerAdapter.PageInfo info = mTabs.get(position);
        Fragment fragment;
        // Fragment.instantiate creates the fragment through reflection and attaches the bundle as
        // its arguments, so the class needs a public no-argument constructor.
        fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
        info.fragment = fragment;
        return fragment;
    }


    @Override
    public int getCount() {
        return mTabs.size();
    }


    public static class PageInfo {
        private final Class<?> clss;
        private final Bundle args;
        private String tag;
        private Fragment fragment;

        public PageInfo(Class<?> _class, Bundle _args) {
            clss = _class;
            args = _args;
        }
    }

    public void addPage(Class<?> clss, Bundle args) {
        PageInfo info = new PageInfo(clss, args);
        mTabs.add(info);
        // The refresh lets the pager pick up the new page count.
        notifyDataSetChanged();
    }
}
