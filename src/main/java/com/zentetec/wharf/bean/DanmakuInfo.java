/*
 * Mutable record of one DanmakuInfo entry: id, content, type, user and video ids, video time,
 * colour, creation time and isDel. All nine fields are Strings, each with a getter and a setter.
 */
package com.zentetec.wharf.bean;

public class DanmakuInfo {
    private String id;
    private String content;
    private String type;
    private String userId;
    private String videoId;
    /**
     * videoTime is a String, so callers parse it before comparing positions.
     */
    private String videoTime;
    /**
     * color is kept as text; this class does not parse it.
     */
    private String color;
    private String createTime;
    /**
     * isDel is a String flag, not a boolean.
     */
    private String isDel;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getVideoTime() { return videoTime; }
    public void setVideoTime(String videoTime) { this.videoTime = videoTime; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getIsDel() { return isDel; }
    public void setIsDel(String isDel) { this.isDel = isDel; }
}
