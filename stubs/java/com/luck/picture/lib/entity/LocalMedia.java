/*
 * Stand-in for PictureSelector's LocalMedia (see com.luck.picture.lib.PictureSelector): a picked
 * image and the path of its compressed copy.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
