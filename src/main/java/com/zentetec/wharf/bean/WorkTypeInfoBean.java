/*
 * Option lists for work details: job, position, income and relation each arrive as a list of
 * key/value pairs, and every list may be null.
 */
package com.zentetec.wharf.bean;

import java.util.List;

public class WorkTypeInfoBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<JobBean> job;
        private List<PositionBean> position;
        private List<IncomeBean> income;
        private List<RelationBean> relation;
        public List<JobBean> getJob() { return job; }
        public List<PositionBean> getPosition() { return position; }
        public List<IncomeBean> getIncome() { return income; }
        public List<RelationBean> getRelation() { return relation; }

        /**
         * Holds the shared int key and String value; the four empty subclasses only give each list
         * a distinct element type, so any of them can be handled as ValueBean.
         */
        public static class ValueBean {
            private int key;
            private String value;
            public int getKey() { return key; }
            public String getValue() { return value; }
        }

        public static class JobBean extends ValueBean {}
        public static class PositionBean extends ValueBean {}
        public static class IncomeBean extends ValueBean {}
        public static class RelationBean extends ValueBean {}
    }
}
