/*
 * Container fragment that hosts FindFragment as its child inside R.id.fl_first_container. The
 * child is added on lazy initialisation rather than in onCreateView. When state is restored, the
 * fragment manager brings back the existing child, so a second copy is not added.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseMainFragment;
import com.zentetec.wharf.utils.MDebug;

/**
 * 发现页的容器Fragment
 */

public class FindSuperFragment extends BaseMainFragment {
    private Activity mActivity;

    public static FindSuperFragment newInstance() {

        Bundle args = new Bundle();
        FindSuperFragment fragment = new FindSuperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zhihu_fragment_first, container, false);

        mActivity = getActivity();

        return view;


    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Only on a fresh start; after a restore the child already exists and loading it again
        // would add a duplicate.
        if (savedInstanceState == null) {
            // 这里我们loadRootFragment() 而不是 findChildFragment()
            loadRootFragment(R.id.fl_first_container, FindFragment.newInstance());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        MDebug.debug("FindSuperFragment", "---onSupportVisible---");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        MDebug.debug("FindSuperFragment", "---onSupportInvisible---");
    }

    @Override
    protected void immersionInit() {
        // Only logs; the status bar style is set by the child FindFragment.
        MDebug.debug("FindSuperFragment", "---immersionInit---");
    }
}
