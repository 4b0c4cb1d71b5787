/*
 * Read-only news entry with title, author, thumbnail and view and ticket counts as strings; with
 * no constructor or setter, every field stays null unless written directly.
 */
package com.zentetec.wharf.bean;

public class UserDynamicNewsItem {
    private String title;
    private String author;
    private String viewCount;
    private String ticketCount;
    private String thumb;
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getViewCount() { return viewCount; }
    public String getTicketCount() { return ticketCount; }
    public String getThumb() { return thumb; }
}
