/*
 * Describes one short video entry with author, media links, counters and flags. Only the collect,
 * ticket and share counts and the follow and collect flags have setters, so those are the values a
 * caller can change after loading; everything else stays as it was filled.
 */
package com.zentetec.wharf.bean;

public class TwoMinutesBean {
    private String id;
    private String title;
    private String author;
    private String authorId;
    private String authorImg;
    private String thumb;
    private String videoUrl;
    private String shareUrl;
    private String duration;
    private String createTime;
    /**
     * Every counter is a String, so changing one means parsing and re-formatting it, and
     * Integer.parseInt throws on a null or non-numeric value.
     */
    private String viewCount;
    private String commentCount;
    private String collectCount;
    private String ticketCount;
    private String shareCount;
    /**
     * isTop, isFollow and isCollect are ints, not booleans; the class gives no meaning to
     * particular values, and an unset field reads as 0.
     */
    private int isTop;
    private int isFollow;
    private int isCollect;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getAuthorId() { return authorId; }
    public String getAuthorImg() { return authorImg; }
    public String getThumb() { return thumb; }
    public String getVideoUrl() { return videoUrl; }
    public String getShareUrl() { return shareUrl; }
    public String getDuration() { return duration; }
    public String getCreateTime() { return createTime; }
    public String getViewCount() { return viewCount; }
    public String getCommentCount() { return commentCount; }
    public String getCollectCount() { return collectCount; }
    public void setCollectCount(String collectCount) { this.collectCount = collectCount; }
    public String getTicketCount() { return ticketCount; }
    public void setTicketCount(String ticketCount) { this.ticketCount = ticketCount; }
    public String getShareCount() { return shareCount; }
    public void setShareCount(String shareCount) { this.shareCount = shareCount; }
    public int getIsTop() { return isTop; }
    public int getIsFollow() { return isFollow; }
    public void setIsFollow(int isFollow) { this.isFollow = isFollow; }
    public int getIsCollect() { return isCollect; }
    public void setIsCollect(int isCollect) { this.isCollect = isCollect; }
}
