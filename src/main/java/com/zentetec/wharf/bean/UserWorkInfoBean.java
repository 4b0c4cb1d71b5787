/*
 * Read-only work profile nested as data, then info, then text fields for job, company details,
 * position and income. Each getter may return null, so getData() and getInfo() must both be
 * checked before a field is read. No setters exist, so a change on screen can't be stored back
 * into this object.
 */
package com.zentetec.wharf.bean;

public class UserWorkInfoBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private InfoBean info;
        public InfoBean getInfo() { return info; }

        public static class InfoBean {
            private String job_text;
            private String company_name;
            private String company_city;
            private String company_addres;
            private String company_phone;
            private String position_text;
            private String income_text;
            public String getJob_text() { return job_text; }
            public String getCompany_name() { return company_name; }
            public String getCompany_city() { return company_city; }
            public String getCompany_addres() { return company_addres; }
            public String getCompany_phone() { return company_phone; }
            public String getPosition_text() { return position_text; }
            public String getIncome_text() { return income_text; }
        }
    }
}
