/*
 * Response for confirming a payment: order id, amount and a list of pay channels, each with an id,
 * icon, title and two flags.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class ConfirmPayBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Primitive ints, so both read 0 when never set.
         */
        private int order_id;
        private int amount;
        private List<PayChannelBean> pay_channel;
        public int getOrder_id() { return order_id; }
        public int getAmount() { return amount; }
        public List<PayChannelBean> getPay_channel() { return pay_channel; }

        public static class PayChannelBean {
            private String channel_id;
            private String icon;
            private String title;
            /**
             * is_check is the only field with a setter, so the chosen channel can be changed in
             * memory.
             */
            private boolean is_check;
            /**
             * need_sms is per channel here, unlike the list-level flag in BankCardListBean.
             */
            private boolean need_sms;
            public String getChannel_id() { return channel_id; }
            public String getIcon() { return icon; }
            public String getTitle() { return title; }
            public boolean isIs_check() { return is_check; }
            public void setIs_check(boolean is_check) { this.is_check = is_check; }
            public boolean isNeed_sms() { return need_sms; }
        }
    }
}
