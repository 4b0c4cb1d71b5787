/*
 * Response holding a list of coupons, each with an id, face value and expiry text.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class CouponBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int coupon_id;
            /**
             * The face value comes twice, as a display String and as an int; the int reads 0 when
             * never set.
             */
            private String coupon_face_value;
            private int coupon_face_value_int;
            private String coupon_expire;
            public int getCoupon_id() { return coupon_id; }
            public String getCoupon_face_value() { return coupon_face_value; }
            public int getCoupon_face_value_int() { return coupon_face_value_int; }
            public String getCoupon_expire() { return coupon_expire; }
        }
    }
}
