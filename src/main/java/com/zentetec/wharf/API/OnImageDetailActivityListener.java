package com.zentetec.wharf.API;

/**
 * 查看图片详情的Activity与 图片适配器绑定ViewHolder的监听接口.
 */
public interface OnImageDetailActivityListener {

    /**
     * 图片的 喜欢状态改变.
     */
    void onLikeChange(boolean isLiked);

    /**
     * 图片的 收藏状态改变.
     */
    void onGatherChange(boolean isGathered);
}
