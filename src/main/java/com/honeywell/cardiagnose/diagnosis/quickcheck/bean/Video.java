package com.honeywell.cardiagnose.diagnosis.quickcheck.bean;

/**
 * One result row of a check: img is the row title, name the value text, and level the colour
 * QuickCheckAdapter gives the value (1 green, 2 red, anything else black).
 */
public class Video {
    private String img;
    private String name;
    private int level;

    public Video(String img, String name) {
        this(img, name, 0);
    }

    public Video(String img, String name, int level) {
        this.img = img;
        this.name = name;
        this.level = level;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
