// Stand-in for Fragmentation's SupportFragment: lazy init and visible/invisible callbacks, child root loading and popping.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SupportFragment extends Fragment {
    boolean mVisible;
    private boolean mLazyDone, mDispatching;
    private Bundle mSavedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisible(shown());
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) setVisible(shown());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) setVisible(shown());
    }

    private boolean shown() {
        Fragment p = getParentFragment();
        return isResumed() && !isHidden() && getUserVisibleHint() && (!(p instanceof SupportFragment) || ((SupportFragment) p).mVisible && !((SupportFragment) p).mDispatching);
    }

    private void setVisible(boolean visible) {
        if (visible == mVisible) return;
        mVisible = visible;
        mDispatching = true; // children shown during lazy init wait for this fragment's onSupportVisible
        if (visible && !mLazyDone) {
            mLazyDone = true;
            onLazyInitView(mSavedState);
        }
        if (visible) onSupportVisible(); else onSupportInvisible();
        mDispatching = false;
        List<Fragment> children = getChildFragmentManager().getFragments();
        if (children != null) for (Fragment c : children)
            if (c instanceof SupportFragment) ((SupportFragment) c).setVisible(((SupportFragment) c).shown());
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    /** Returns true when the back press was handled here. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        String tag = fragment.getClass().getName();
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void popToChild(Class<?> fragmentClass, boolean includeTargetFragment) {
        getChildFragmentManager().popBackStackImmediate(fragmentClass.getName(),
                includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).mVisible
                    && (dispatchBack(f.getChildFragmentManager()) || ((SupportFragment) f).onBackPressedSupport()))
                return true;
        }
        return false;
    }
}
