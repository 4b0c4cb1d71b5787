package com.zentetec.wharf.listener;

/**
 * 图片触摸监听
 */
public interface OnImageTouchedListener {
    /**
     * 图片触摸
     */
    void onImageTouched();
}
