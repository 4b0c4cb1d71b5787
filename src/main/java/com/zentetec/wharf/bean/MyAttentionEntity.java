/*
 * Mutable flat record with twelve String fields, each with a getter and a setter: ids, type and
 * objectType, title, thumb, des, counts, and a user's id, nickname and image.
 */
package com.zentetec.wharf.bean;

public class MyAttentionEntity {
    private String id;
    /**
     * type and objectType are separate String fields; both are kept as text.
     */
    private String type;
    private String createTime;
    private String title;
    private String thumb;
    private String objectType;
    private String des;
    /**
     * number and viewCount are Strings, so callers convert them before doing any arithmetic.
     */
    private String number;
    private String viewCount;
    /**
     * userId, nickname and img describe a user, separate from the item's own id.
     */
    private String userId;
    private String nickname;
    private String img;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getViewCount() { return viewCount; }
    public void setViewCount(String viewCount) { this.viewCount = viewCount; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
