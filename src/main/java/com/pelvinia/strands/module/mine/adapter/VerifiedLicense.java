package com.pelvinia.strands.module.mine.adapter;

/**
 * One licence image on the verification status page: the image address and its label.
 */
public class VerifiedLicense {

    private String img;
    private String name;

    public VerifiedLicense(String img, String name) {
        this.img = img;
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
