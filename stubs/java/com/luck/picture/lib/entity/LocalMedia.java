/*
 * Stand-in for PictureSelector's LocalMedia (see com.luck.picture.lib.PictureSelector): the path
 * of a picked image's compressed copy.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
