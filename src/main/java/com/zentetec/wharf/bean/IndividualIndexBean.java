/*
 * Response for an index screen: a header with an int percentage, a list of body rows with desc and
 * a complete flag, and a button with a can_click flag.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class IndividualIndexBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private HeaderBean header;
        private List<BodyBean> body;
        private ButtonBean button;
        public HeaderBean getHeader() { return header; }
        public List<BodyBean> getBody() { return body; }
        public ButtonBean getButton() { return button; }

        public static class HeaderBean {
            /**
             * A primitive int, so it reads 0 when never set.
             */
            private int percent_int;
            public int getPercent_int() { return percent_int; }
        }

        public static class BodyBean {
            private String desc;
            /**
             * complete and can_click are primitive booleans and read false when never set.
             */
            private boolean complete;
            public String getDesc() { return desc; }
            public boolean isComplete() { return complete; }
        }

        public static class ButtonBean {
            private boolean can_click;
            public boolean isCan_click() { return can_click; }
        }
    }
}
