/*
 * Hosts UserCenterFragment inside its own layout. onCreateView only inflates the container layout
 * and keeps the activity. The child is loaded in onLazyInitView, and only when there is no saved
 * state, so a restored instance reuses the child that the fragment manager brought back instead of
 * stacking a second copy.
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

public class UserCenterSuperFragment extends BaseMainFragment {


    private Activity          mActivity;


    /**
     * Attaches an empty arguments bundle to a new instance.
     */
    public static UserCenterSuperFragment newInstance() {
        Bundle                  args               = new Bundle();
        UserCenterSuperFragment userCenterSuperFragment = new UserCenterSuperFragment();
        userCenterSuperFragment.setArguments(args);
        return userCenterSuperFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the container supplies layout params while the fragment manager
        // adds the view itself.
        View view = inflater.inflate(R.layout.zhihu_fragment_first, container, false);
        mActivity = getActivity();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (savedInstanceState == null) {
            // The user-centre page becomes the root child of fl_first_container.
            loadRootFragment(R.id.fl_first_container, UserCenterFragment.newInstance());
        }
    }

    @Override
    protected void immersionInit() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }
}
