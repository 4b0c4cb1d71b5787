/*
 * Response whose data object holds a list of entries, each with one link string; getters only, and
 * nothing in the class sets the fields.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class AgreementListBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String link;
            public String getLink() { return link; }
        }
    }
}
