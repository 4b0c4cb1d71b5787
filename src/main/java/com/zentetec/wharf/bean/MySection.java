/*
 * List row for BaseRecyclerViewAdapterHelper's SectionEntity: one list can mix header rows with
 * Video item rows. Each row also carries comment fields (id, author id, content, user name and
 * image, like count, time, isLike) as Strings with getters and setters.
 */
package com.zentetec.wharf.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<Video> {
    private String id;
    private String authorId;
    private String content;
    private String userName;
    private String userImg;
    private String likeCount;
    private String createTime;
    private String isLike;

    /**
     * Header rows pass null as the header text, so any header display comes from the comment
     * fields set afterwards.
     */
    public MySection(boolean isHeader) { super(isHeader, null); }
    /**
     * Wraps a Video as a non-header item row.
     */
    public MySection(Video video) { super(video); }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserImg() { return userImg; }
    public void setUserImg(String userImg) { this.userImg = userImg; }
    public String getLikeCount() { return likeCount; }
    public void setLikeCount(String likeCount) { this.likeCount = likeCount; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getIsLike() { return isLike; }
    public void setIsLike(String isLike) { this.isLike = isLike; }
}
