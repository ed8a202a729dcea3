/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity), a library no registry
 * serves.
 */
package com.luck.picture.lib.entity;

/**
 * One picked or taken picture: the file it is in, and the file of its compressed copy (null when
 * compression was not asked for).
 */
public class LocalMedia {

    private String path;
    private String compressPath;
    private boolean compressed;
    private int mimeType;
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, int mimeType, String pictureType) {
        this.path = path;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    /**
     * The kind of media, {@link com.luck.picture.lib.config.PictureMimeType#TYPE_IMAGE} here.
     */
    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * The MIME type of the file at {@link #getPath()}, such as "image/jpeg".
     */
    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }
}
