/*
 * Response whose data object holds name and id_card strings.
 */
package com.zentetec.wharf.bean;

public class IndividualBean {
    private DataBean data;
    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        private String id_card;
    }
}
