package com.dranoza.evnemex.model;

/**
 * One row of the home screen's drawer: a title and an icon resource.
 */
public class NavDrawerItem {

    private final String title;
    private final int img;

    public NavDrawerItem(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
