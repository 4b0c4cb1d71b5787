/*
 * Name and logo path of a column; getters only.
 */
package com.zentetec.wharf.bean;

public class ColumnBean {
    private String name;
    private String logoPath;
    public String getName() { return name; }
    public String getLogoPath() { return logoPath; }
}
