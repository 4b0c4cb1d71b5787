/*
 * Base for tab container fragments: each time the fragment becomes visible, onSupportVisible calls
 * immersionInit, an empty hook that subclasses override.
 */
package com.zentetec.wharf.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 底部四个Tab的容器Fragment基类
 */
public abstract class BaseMainFragment extends SupportFragment {

    /** 可见时调用, 子类在此设置状态栏 */
    protected void immersionInit() {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        immersionInit();
    }

    /** 宿主Activity实现: 返回到第一个Tab */
    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
