/*
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config), a library no
 * registry serves.
 */
package com.luck.picture.lib.config;

/**
 * The kinds of media a selector may open.
 */
public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
