/*
 * Holds recommendation data: a detail text, a coupon banner flag, coupon entries and recommended
 * products. Every value is read-only except RecommendBean's check flag, and unset fields read as
 * null, 0 or false.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class RecommendDatasBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String detail_desc;
        private CouponShowBean coupon_show;
        private List<CouponsBean> coupons;
        private List<RecommendBean> recommend;
        public String getDetail_desc() { return detail_desc; }
        public CouponShowBean getCoupon_show() { return coupon_show; }
        public List<CouponsBean> getCoupons() { return coupons; }
        public List<RecommendBean> getRecommend() { return recommend; }

        public static class CouponShowBean {
            /**
             * show is a primitive, so a missing value reads as false rather than null.
             */
            private boolean show;
            private String desc;
            public boolean isShow() { return show; }
            public String getDesc() { return desc; }
        }

        public static class CouponsBean {
            private int coupon_id;
            private int coupon_face_value_int;
            public int getCoupon_id() { return coupon_id; }
            public int getCoupon_face_value_int() { return coupon_face_value_int; }
        }

        public static class RecommendBean {
            private int product_id;
            private String icon;
            private String title;
            private String desc;
            /**
             * The price is kept twice, as text in price and as an int in price_int, and nothing in
             * this class keeps the two consistent.
             */
            private String price;
            private int price_int;
            private String real_price;
            /**
             * is_check is the only mutable field, so a state changed through setIs_check lives on
             * that RecommendBean instance and is seen by every holder of it.
             */
            private boolean is_check;
            public int getProduct_id() { return product_id; }
            public String getIcon() { return icon; }
            public String getTitle() { return title; }
            public String getDesc() { return desc; }
            public String getPrice() { return price; }
            public int getPrice_int() { return price_int; }
            public String getReal_price() { return real_price; }
            public boolean isIs_check() { return is_check; }
            public void setIs_check(boolean is_check) { this.is_check = is_check; }
        }
    }
}
