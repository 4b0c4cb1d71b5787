/*
 * Mutable record of one browsing entry: ids for the item, category, author, partition and column,
 * plus source, read data and several timestamps. All twelve fields are Strings with a getter and a
 * setter each.
 */
package com.zentetec.wharf.bean;

public class BrowsingRecordBean {
    private String id;
    private String categoryId;
    private String authorId;
    private String source;
    /**
     * readRate is a String, not a number; callers convert it themselves.
     */
    private String readRate;
    /**
     * isJump is a String flag, not a boolean, so it is compared as text.
     */
    private String isJump;
    /**
     * readTime, createTime and endTime are kept as plain Strings with no date parsing here.
     */
    private String readTime;
    private String createTime;
    private String endTime;
    private String partitionId;
    private String columnId;
    /**
     * articleCreateTime is separate from createTime above and is also a String.
     */
    private String articleCreateTime;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getReadRate() { return readRate; }
    public void setReadRate(String readRate) { this.readRate = readRate; }
    public String getIsJump() { return isJump; }
    public void setIsJump(String isJump) { this.isJump = isJump; }
    public String getReadTime() { return readTime; }
    public void setReadTime(String readTime) { this.readTime = readTime; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getPartitionId() { return partitionId; }
    public void setPartitionId(String partitionId) { this.partitionId = partitionId; }
    public String getColumnId() { return columnId; }
    public void setColumnId(String columnId) { this.columnId = columnId; }
    public String getArticleCreateTime() { return articleCreateTime; }
    public void setArticleCreateTime(String articleCreateTime) { this.articleCreateTime = articleCreateTime; }
}
