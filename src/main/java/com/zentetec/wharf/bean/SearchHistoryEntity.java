/*
 * Plain mutable record with an id, mainbody and viewCount, all stored as strings with no checks.
 */
package com.zentetec.wharf.bean;

public class SearchHistoryEntity {
    private String id;
    private String mainbody;
    /**
     * viewCount is a String, so callers must parse it before doing arithmetic.
     */
    private String viewCount;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMainbody() { return mainbody; }
    public void setMainbody(String mainbody) { this.mainbody = mainbody; }
    public String getViewCount() { return viewCount; }
    public void setViewCount(String viewCount) { this.viewCount = viewCount; }
}
