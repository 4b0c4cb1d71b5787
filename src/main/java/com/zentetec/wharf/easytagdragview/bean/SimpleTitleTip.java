/*
 * Concrete Tip used by the tip editor; its int id is list-local and is reassigned by
 * EasyTipDragView whenever the tip moves into the chosen list, while partitionId is kept
 * unchanged.
 */
package com.zentetec.wharf.easytagdragview.bean;

/**
 * 分区标签: 名称、图标、是否选中、分区id
 */
public class SimpleTitleTip implements Tip {
    private int id;
    /**
     * isSelected is a String, not a boolean, so its values are whatever the source supplies.
     */
    private String isSelected;
    private String logoPath;
    private String name;
    private String partitionId;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
        this.partitionId = partitionId;
    }

    @Override
    public String toString() {
        // Prints null for any unset part: a name News with no partitionId gives "News(null)".
        return name + "(" + partitionId + ")";
    }
}
