/*
 * Read-only shape for a user center page: DataBean holds a user summary and a list of middle
 * entries. The nested UserBean is a different class from com.zentetec.wharf.bean.UserBean, so an
 * unqualified UserBean inside this class means the nested one.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class UserCenterInfoBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private UserBean user;
        private List<MiddleBean> middle;
        public UserBean getUser() { return user; }
        public List<MiddleBean> getMiddle() { return middle; }

        public static class UserBean {
            /**
             * is_login is primitive, so an absent value reads as false.
             */
            private boolean is_login;
            private String mobile;
            private String head_img;
            public boolean isIs_login() { return is_login; }
            public String getMobile() { return mobile; }
            public String getHead_img() { return head_img; }
        }

        public static class MiddleBean {
            private String icon;
            private String desc;
            private String type_desc;
            public String getIcon() { return icon; }
            public String getDesc() { return desc; }
            public String getType_desc() { return type_desc; }
        }
    }
}
