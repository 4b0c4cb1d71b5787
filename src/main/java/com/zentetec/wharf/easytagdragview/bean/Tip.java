package com.zentetec.wharf.easytagdragview.bean;

/**
 * 可拖拽的标签; id 在同一列表内唯一 (适配器用作稳定id)
 */
public interface Tip {
    int getId();

    void setId(int id);
}
