package com.zentetec.wharf.API.Dialog;

/**
 * AddDialog与父Fragment交互的接口函数.
 */
public interface OnAddDialogInteractionListener {

    /**
     * AddDialog与父FRAGMENT 添加被点击时调用.
     * @params 分别代表 [看板标题]  [看板内容]  [看板密码]
     */
    void onDialogPositiveClick(String Title, String Content, String Password);
}
