/*
 * Mutable record with an id, content, user id and name, a parentId, two counts and a position;
 * every field has a plain getter and setter and no checks.
 */
package com.zentetec.wharf.bean;

public class Video {
    private String id;
    private String content;
    private String userId;
    private String userName;
    /**
     * parentId is stored exactly as given; nothing here compares it with any id.
     */
    private String parentId;
    private int commentCount;
    private int itemCount;
    /**
     * position defaults to 0, so an unset position can't be told apart from the first slot.
     */
    private int position;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
    public int getItemCount() { return itemCount; }
    public void setItemCount(int itemCount) { this.itemCount = itemCount; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
