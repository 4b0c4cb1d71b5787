/*
 * Mutable record of one news list entry with fourteen String fields, each with a getter and a
 * setter: title, counts, thumb, author data, category, abstract URL, follow flag, time and
 * duration.
 */
package com.zentetec.wharf.bean;

public class NewsListEntity {
    private String id;
    private String newsTitle;
    /**
     * viewCount, ticketCount and commentCount are Strings, not numbers, so callers convert them
     * before doing any arithmetic.
     */
    private String viewCount;
    private String ticketCount;
    private String thumb;
    /**
     * author holds a name, while authorId further down holds the id; authorImg is the author's
     * image.
     */
    private String author;
    private String categoryId;
    private String abstractUrl;
    private String authorImg;
    /**
     * isFollow is a String flag, not a boolean.
     */
    private String isFollow;
    private String commentCount;
    private String createTime;
    /**
     * duration and createTime are plain Strings, with no parsing done here.
     */
    private String duration;
    private String authorId;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNewsTitle() { return newsTitle; }
    public void setNewsTitle(String newsTitle) { this.newsTitle = newsTitle; }
    public String getViewCount() { return viewCount; }
    public void setViewCount(String viewCount) { this.viewCount = viewCount; }
    public String getTicketCount() { return ticketCount; }
    public void setTicketCount(String ticketCount) { this.ticketCount = ticketCount; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getAbstractUrl() { return abstractUrl; }
    public void setAbstractUrl(String abstractUrl) { this.abstractUrl = abstractUrl; }
    public String getAuthorImg() { return authorImg; }
    public void setAuthorImg(String authorImg) { this.authorImg = authorImg; }
    public String getIsFollow() { return isFollow; }
    public void setIsFollow(String isFollow) { this.isFollow = isFollow; }
    public String getCommentCount() { return commentCount; }
    public void setCommentCount(String commentCount) { this.commentCount = commentCount; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
}
