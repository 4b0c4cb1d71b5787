/*
 * Wraps one url in a data object; getData() and getUrl() may both return null.
 */
package com.zentetec.wharf.bean;

public class SpecialEventsBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String url;
        public String getUrl() { return url; }
    }
}
