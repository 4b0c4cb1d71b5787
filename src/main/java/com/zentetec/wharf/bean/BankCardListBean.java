/*
 * Response holding a need_sms flag and a list of bank cards, each with a card id, card number and
 * bank icon.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class BankCardListBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * A primitive boolean, so it reads false when never set.
         */
        private boolean need_sms;
        private List<ListBean> list;
        public boolean isNeed_sms() { return need_sms; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String card_id;
            private String card_num;
            private String bank_icon;
            public String getCard_id() { return card_id; }
            public String getCard_num() { return card_num; }
            public String getBank_icon() { return bank_icon; }
        }
    }
}
