/*
 * One comment item: id, pid, author id, user name, image and content, plus beUserName and
 * beCommentContent. All fields are Strings with getters only.
 */
package com.zentetec.wharf.bean;

public class GejiOnceCommentItemBean {
    private String id;
    private String pid;
    private String authorId;
    private String userName;
    private String userImg;
    private String content;
    private String beUserName;
    private String beCommentContent;
    public String getId() { return id; }
    public String getPid() { return pid; }
    public String getAuthorId() { return authorId; }
    public String getUserName() { return userName; }
    public String getUserImg() { return userImg; }
    public String getContent() { return content; }
    public String getBeUserName() { return beUserName; }
    public String getBeCommentContent() { return beCommentContent; }
}
