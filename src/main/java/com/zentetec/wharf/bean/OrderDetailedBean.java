/*
 * Read-only tree for an order detail: one DataBean carries a header, a text body and two lists of
 * rows. No constructor or setter exists, so every field keeps its Java default (null strings and
 * lists) unless written directly. Callers should null-check getData(), getList() and getMore()
 * before iterating.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class OrderDetailedBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private HeaderBean header;
        private String content;
        private List<ListBean> list;
        private List<MoreBean> more;
        public HeaderBean getHeader() { return header; }
        public String getContent() { return content; }
        public List<ListBean> getList() { return list; }
        public List<MoreBean> getMore() { return more; }

        public static class HeaderBean {
            private String image;
            private String title;
            public String getImage() { return image; }
            public String getTitle() { return title; }
        }

        public static class MoreBean {
            private String icon;
            private String title;
            private String desc;
            private String status_message;
            private String link;
            public String getIcon() { return icon; }
            public String getTitle() { return title; }
            public String getDesc() { return desc; }
            public String getStatus_message() { return status_message; }
            public String getLink() { return link; }
        }

        /**
         * ListBean inherits every MoreBean field and getter and only adds a name, so code written
         * for MoreBean rows also accepts ListBean rows.
         */
        public static class ListBean extends MoreBean {
            private String name;
            public String getName() { return name; }
        }
    }
}
