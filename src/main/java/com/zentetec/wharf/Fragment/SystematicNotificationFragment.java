/*
 * Creates a fragment that inflates the same activity_reply_me layout as the reply list and sets
 * the window's soft-input mode. Its view setup, data loading, message handling and click handling
 * have empty bodies, so no list is bound and no request is issued.
 */
package com.zentetec.wharf.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zentetec.wharf.R;
import com.zentetec.wharf.base.BaseFragment;

public class SystematicNotificationFragment extends BaseFragment {

    private Activity mContext;

    /**
     * The arguments bundle is empty, so no state is passed in at creation.
     */
    public static SystematicNotificationFragment newInstance() {
        Bundle args=new Bundle();
        SystematicNotificationFragment allFragment=new SystematicNotificationFragment();
        allFragment.setArguments(args);
        return allFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so layout params from the container are not
        // applied to the root.
        View root = inflater.inflate(R.layout.activity_reply_me, null);
        mContext = getActivity();
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The init, listener and data calls run in the same order as in the reply list fragment,
        // though each one is empty here.
        initView(root);
        setListener();
        initData();
        return root;
    }

    @Override
    protected void immersionInit() {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void handleMsgFragment(Message msg) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
