/*
 * Display fields of a hot comment, all Strings, with the same fields as CommentDetailsEntity.
 */
package com.zentetec.wharf.bean;

public class HotCommentBean {
    private String createTime;
    private String userName;
    private String userImg;
    private String likeCount;
    private String content;
    private String isLike;
    public String getCreateTime() { return createTime; }
    public String getUserName() { return userName; }
    public String getUserImg() { return userImg; }
    public String getLikeCount() { return likeCount; }
    public String getContent() { return content; }
    public String getIsLike() { return isLike; }
}
