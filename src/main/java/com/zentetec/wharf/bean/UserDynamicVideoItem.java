/*
 * Read-only video entry with title, duration, thumbnail and view and ticket counts as strings;
 * with no setters, each field stays null unless written directly.
 */
package com.zentetec.wharf.bean;

public class UserDynamicVideoItem {
    private String title;
    private String viewCount;
    private String ticketCount;
    private String duration;
    private String thumb;
    public String getTitle() { return title; }
    public String getViewCount() { return viewCount; }
    public String getTicketCount() { return ticketCount; }
    public String getDuration() { return duration; }
    public String getThumb() { return thumb; }
}
