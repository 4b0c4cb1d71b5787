package com.zentetec.wharf.API.Dialog;

/**
 * EditDialog与父Fragment交互的接口函数.
 */
public interface OnEditDialogInteractionListener {

    /**
     * EditDialog 与父FRAGMEN 确认修改时调用.
     */
    void onDialogPositiveClick(String Pin, String Term, String Def, String Position);

    /**
     * EditDialog 与父FRAGMEN删除此Card时调用.
     */
    void onDialogNeutralClick(String BoardID, String Position);

}
