package com.honeywell.cardiagnose.home;

/**
 * One card of a home tab list: the name and the image ProViewAdapter shows.
 */
public class HomeItem {
    private String name;
    private int imageResource;
    private boolean isNew;

    public HomeItem(String name, int imageResource, boolean isNew) {
        this.name = name;
        this.imageResource = imageResource;
        this.isNew = isNew;
    }

    public String getName() {
        return name;
    }

    public int getImageResource() {
        return imageResource;
    }
}
