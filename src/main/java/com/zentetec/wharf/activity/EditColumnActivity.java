package com.zentetec.wharf.activity;

/**
 * 编辑栏目: CheckedChannelAdapter 读这里的 isLastTheOne
 */
public class EditColumnActivity {
    /** 已选栏目只剩一个时不能再删 */
    public static boolean isLastTheOne;
}
