/*
 * Activity entry shaped for the multi-item list adapter of com.chad.library, which asks each item
 * for its type to choose a layout.
 */
package com.zentetec.wharf.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserDynamicStateItem implements MultiItemEntity {
    private int type;
    private String createTime;
    private String title;
    private String des;
    private String thumb;
    private String viewCount;
    private String number;
    private String duration;

    /**
     * Returns the raw type field, which nothing here sets, so every instance reports 0 unless the
     * field is written directly.
     */
    @Override
    public int getItemType() { return type; }
    public String getCreateTime() { return createTime; }
    public String getTitle() { return title; }
    public String getDes() { return des; }
    public String getThumb() { return thumb; }
    public String getViewCount() { return viewCount; }
    public String getNumber() { return number; }
    public String getDuration() { return duration; }
}
