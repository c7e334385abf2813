/*
 * Stand-in for PictureSelector's PictureMimeType (see com.luck.picture.lib.PictureSelector).
 */
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static String type(int mimeType) {
        return mimeType == TYPE_IMAGE ? "image/*" : "*/*";
    }
}
