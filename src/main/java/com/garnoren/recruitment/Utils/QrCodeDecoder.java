/*
 * Decodes a QR code from an image given by a content Uri. The bitmap is loaded through MediaStore
 * and shrunk when large. Its ARGB pixels are handed to ZXing as a luminance source, binarized with
 * HybridBinarizer, then read with QRCodeReader. The result is null whenever loading or decoding
 * fails.
 */
package com.garnoren.recruitment.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QrCodeDecoder {

    /**
     * 解析二维码图片
     */
    public static Result decode(Uri imgPath) {
        Result result = null;
        try {
            //1.获取bitmap对象

            Bitmap img = MediaStore.Images.Media.getBitmap(Application.getInstance().getContentResolver(), imgPath);
            // Large images are shrunk first to cut decoding time.
            img = downscale(img);
            if(img != null) {

                int width = img.getWidth();
                int height = img.getHeight();

                int[] imgpixels = new int[width * height];
                // Copies the pixels row by row, with a stride equal to the width, as
                // RGBLuminanceSource expects.
                img.getPixels(imgpixels, 0, width, 0, 0, width, height);

                //2.新建一个RGBLuminanceSource对象
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, imgpixels);

                //3.将RGBLuminanceSource对象转换成二进制图片
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

                //4.新建一个QRCodeReader对象
                Reader reader = new QRCodeReader();

                //5.调用decode()方法开始解析
                try {
                    result = reader.decode(binaryBitmap);
                } catch (NotFoundException | ChecksumException | FormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("scanImageError", e.toString());
        }
        return result;
    }

    // 缩小图片到可以接受的范围，减少识别时间
    private static Bitmap downscale(Bitmap bitmap) {
        if (bitmap == null) return null;
        int minSize = 400 * 400;
        int currentSize = bitmap.getWidth() * bitmap.getHeight();
        // k is how many times the 160,000-pixel target fits into the image, with integer division.
        // Below 320,000 pixels k is at most 1 and the bitmap is kept.
        int k = currentSize / minSize;
        if (k > 1) {
            Matrix matrix = new Matrix();
            // Scaling each side by 1/sqrt(k) divides the pixel count by about k. For 1600×1200, k
            // = 12 and the factor is about 0.289, giving roughly 462×346.
            matrix.postScale((float)(1.0 / Math.sqrt(k)), (float)(1.0 / Math.sqrt(k)));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
