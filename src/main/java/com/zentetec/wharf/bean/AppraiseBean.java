/*
 * Response whose data object holds a score and title, a suggest object with desc text, and an
 * evaluate_report object with a url.
 */
package com.zentetec.wharf.bean;

public class AppraiseBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Score is kept as a String, so callers parse it if they need a number.
         */
        private String score;
        private String title;
        private SuggestBean suggest;
        private EvaluateReportBean evaluate_report;
        public String getScore() { return score; }
        public String getTitle() { return title; }
        public SuggestBean getSuggest() { return suggest; }
        public EvaluateReportBean getEvaluate_report() { return evaluate_report; }

        public static class SuggestBean {
            private String desc;
            public String getDesc() { return desc; }
        }

        public static class EvaluateReportBean {
            private String url;
            public String getUrl() { return url; }
        }
    }
}
