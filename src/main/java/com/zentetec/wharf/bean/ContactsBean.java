/*
 * Response holding two contacts in flat numbered fields instead of a list.
 */
package com.zentetec.wharf.bean;

public class ContactsBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private InfoBean info;
        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            /**
             * Fields ending in 1 describe the first contact and fields ending in 2 the second,
             * each as relation text, user name and mobile.
             */
            private String relation1_text;
            private String username1;
            private String mobile1;
            private String relation2_text;
            private String username2;
            private String mobile2;
            public String getRelation1_text() { return relation1_text; }
            public String getUsername1() { return username1; }
            public String getMobile1() { return mobile1; }
            public String getRelation2_text() { return relation2_text; }
            public String getUsername2() { return username2; }
            public String getMobile2() { return mobile2; }
        }
    }
}
