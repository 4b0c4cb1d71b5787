/*
 * Hosts a single child page: it inflates a container layout and, the first time it is lazily
 * initialised without saved state, loads an OrderFragment into the R.id.fl_first_container slot.
 * Its visibility callbacks only log, so the child fragment does all the visible work.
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

public class AttentionSuperFragment extends BaseMainFragment {


    private Activity mActivity;
    /**
     * Builds a fresh instance with an empty argument Bundle, so getArguments() is non-null even
     * though no arguments are read here.
     */
    public static AttentionSuperFragment newInstance() {

        Bundle args = new Bundle();

        AttentionSuperFragment fragment = new AttentionSuperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void immersionInit() {
        MDebug.debug("AttentionSuperFragment","---immersionInit---");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.zhihu_fragment_first, container, false);
        mActivity=getActivity();
        return root;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The child is loaded only on a fresh start; on a state restore the fragment manager
        // brings back the saved child, so loading again would stack a second OrderFragment.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_first_container, OrderFragment.newInstance());
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        MDebug.debug("AttentionSuperFragment","---onSupportVisible---");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MDebug.debug("AttentionSuperFragment","---onSupportInvisible---");
    }
}
