package com.dranoza.evnemex.ads;

public class FStoreModel {
    private String base_url;
    private String base_url_live;
    private String base_url_qureka;
    private String base_url_test;

    public String getBase_url() {
        return this.base_url;
    }

    public String getBase_url_live() {
        return this.base_url_live;
    }

    public String getBase_url_qureka() {
        return this.base_url_qureka;
    }

    public String getBase_url_test() {
        return this.base_url_test;
    }

    public void setBase_url(String str) {
        this.base_url = str;
    }

    public void setBase_url_live(String str) {
        this.base_url_live = str;
    }

    public void setBase_url_qureka(String str) {
        this.base_url_qureka = str;
    }

    public void setBase_url_test(String str) {
        this.base_url_test = str;
    }
}
