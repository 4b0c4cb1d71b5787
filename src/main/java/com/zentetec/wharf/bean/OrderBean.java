/*
 * Response holding a list of orders, each with an int id, title, desc, date and status message.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class OrderBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * order_id is a primitive int and reads 0 when never set; the other fields are
             * Strings.
             */
            private int order_id;
            private String title;
            private String desc;
            private String date;
            private String status_message;
            public int getOrder_id() { return order_id; }
            public String getTitle() { return title; }
            public String getDesc() { return desc; }
            public String getDate() { return date; }
            public String getStatus_message() { return status_message; }
        }
    }
}
