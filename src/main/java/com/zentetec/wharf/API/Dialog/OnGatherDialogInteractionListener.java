package com.zentetec.wharf.API.Dialog;

/**
 * GatherDialog与父Fragment交互的接口函数.
 */
public interface OnGatherDialogInteractionListener {

    /**
     * GatherDialog与父FRAGMENT 收藏确认时调用.
     */
    void onDialogPositiveClick(String BoardID, int Position);
}
