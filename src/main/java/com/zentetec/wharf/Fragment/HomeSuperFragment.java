/*
 * Acts as a container that hosts `HomeFragment` inside `fl_first_container`. The child is loaded
 * lazily in `onLazyInitView`, and only when there is no saved state, so a restored container does
 * not add a second home page. The other lifecycle overrides only log and defer to the base class,
 * and `immersionInit` is left empty so the child styles the status bar.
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

public class HomeSuperFragment extends BaseMainFragment {
    private Activity mActivity;

    public static HomeSuperFragment newInstance() {

        Bundle args = new Bundle();

        HomeSuperFragment fragment = new HomeSuperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with `attachToRoot` set to false, because the fragment framework adds the
        // returned view to `container`.
        View view = inflater.inflate(R.layout.zhihu_fragment_first, container, false);
        mActivity = getActivity();
        return view;
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // With saved state, the previously loaded child is expected to be restored along with the
        // container, so loading again here would stack a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_first_container, HomeFragment.newInstance());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MDebug.debug("HomeSuperFragment","---onResume---");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        MDebug.debug("HomeSuperFragment","---onSupportVisible---");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MDebug.debug("HomeSuperFragment","---onSupportInvisible---");
    }
}
