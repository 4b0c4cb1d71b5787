/*
 * Response for an evaluation screen: images, prices, detail text, a coupon banner and a coupon
 * list, all under data.info.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class EvaluateBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private InfoBean info;
        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String head_image;
            private String price_image;
            private String price;
            /**
             * The real price comes both as a display String and as an int.
             */
            private String real_price;
            private int real_price_int;
            private String detail_desc;
            /**
             * coupon_show pairs a show flag with its desc text.
             */
            private CouponShowBean coupon_show;
            /**
             * Each coupon here has only an id and an int face value, fewer fields than
             * CouponBean.ListBean.
             */
            private List<CouponsBean> coupons;
            public String getHead_image() { return head_image; }
            public String getPrice_image() { return price_image; }
            public String getPrice() { return price; }
            public String getReal_price() { return real_price; }
            public int getReal_price_int() { return real_price_int; }
            public String getDetail_desc() { return detail_desc; }
            public CouponShowBean getCoupon_show() { return coupon_show; }
            public List<CouponsBean> getCoupons() { return coupons; }

            public static class CouponShowBean {
                /**
                 * A primitive boolean, so the banner reads false when never set.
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
        }
    }
}
