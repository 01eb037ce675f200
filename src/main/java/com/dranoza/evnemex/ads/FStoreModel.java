/*
 * Plain bean of four base URL strings whose accessors only read or assign them. It has no
 * serialization annotations, so a mapper that binds by name must see keys spelled exactly like the
 * underscored fields, such as base_url_live. Any key that doesn't match leaves its field null.
 */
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

    public void setBase_url(String baseUrl) {
        this.base_url = baseUrl;
    }

    public void setBase_url_live(String baseUrlLive) {
        this.base_url_live = baseUrlLive;
    }

    public void setBase_url_qureka(String baseUrlQureka) {
        this.base_url_qureka = baseUrlQureka;
    }

    public void setBase_url_test(String baseUrlTest) {
        this.base_url_test = baseUrlTest;
    }
}
