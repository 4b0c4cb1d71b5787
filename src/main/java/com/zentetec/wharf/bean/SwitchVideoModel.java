/*
 * Pairs a name with a video url; toString returns the name, so any list that renders items by
 * toString shows the name, not the url.
 */
package com.zentetec.wharf.bean;

public class SwitchVideoModel {
    private String name;
    private String url;

    public SwitchVideoModel(String name, String url) { this.name = name; this.url = url; }
    public String getUrl() { return url; }

    @Override
    public String toString() { return name; }
}
