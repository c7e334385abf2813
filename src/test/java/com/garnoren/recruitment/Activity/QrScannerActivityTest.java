/*
 * Exercises QrScannerActivity, reached from the home fragment's scan button, through both of its
 * inputs: an image picked from the album, and a code reported by the camera's barcode callback.
 * Album images are real PNG files in the cache dir, either drawn from a ZXing QR matrix or left
 * blank. The PlatformMedia shadow makes MediaStore decode them from those files. A URL result
 * finishes the scanner and opens H5PageActivity with the URL as UrlAddress. Other text shows the
 * no-QR-code toast, and an image holding no code shows the error toast.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Registering the shadow at class level applies it to every test here, so each getBitmap call in
 * the scanner decodes the real file.
 */
@Config(shadows = QrScannerActivityTest.PlatformMedia.class)
public class QrScannerActivityTest extends AppTestBase {

    /** Robolectric hands back a blank bitmap for any image Uri; this reads the file, as the platform does. */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The Uri is opened through the resolver the scanner passes in; try-with-resources
            // closes the stream even when decoding throws.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** An image file on the device: a QR code of the text, or a blank picture when text is null. */
    private static Uri image(String text) throws Exception {
        // The bitmap and the encoded matrix are both 300 by 300, so each pixel maps to exactly one
        // matrix cell; the white fill is all a null text leaves, a picture with no code in it.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    // A set matrix cell becomes a black pixel; every other pixel is white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        // createTempFile gives every call its own name, so the several images made in one test
        // never overwrite each other.
        File file = File.createTempFile("album", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoded pixels are exactly those drawn and the scanner sees
            // the same code.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void anAlbumImageOfAUrlOpensThePageAndOthersToast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findFragment(com.garnoren.recruitment.Fragment.HomepageFragemnt.class).getView().findViewById(R.id.scan_tv));
        Intent scan = nextStartedForResult(main);
        assertEquals(QrScannerActivity.class.getName(), scan.getComponent().getClassName());

        QrScannerActivity activity = Robolectric.buildActivity(QrScannerActivity.class, scan).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.cb_switch).getVisibility());
        click(activity.findViewById(R.id.tv_album));
        // The album button starts an ACTION_PICK for a result, which the test then answers itself
        // through receiveResult.
        Intent album = nextStartedForResult(activity);
        assertEquals(Intent.ACTION_PICK, album.getAction());

        // Results are fed in turn. Plain text gives the no-QR-code toast, a blank image gives the
        // error toast, and a cancelled pick gives nothing. Only the URL image finishes the
        // activity.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image("扫码签到")));
        waitUntil(() -> activity.getString(R.string.no_qrcode).equals(toast()));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image(null)));
        waitUntil(() -> activity.getString(R.string.qrcode_error).equals(toast()));
        // A cancelled pick carries no data and must leave the activity open for the next result.
        shadowOf(activity).receiveResult(album, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image("http://web.recruit.example/qr.aspx")));
        waitUntil(activity::isFinishing);
        // The page is started by the scanner itself before it finishes, with the scanned URL as
        // UrlAddress.
        Intent page = nextStarted(activity);
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.recruit.example/qr.aspx", page.getStringExtra("UrlAddress"));
    }

    /** The home bar's 扫码 starts the scanner; the camera sees a code of this text; the scanner's result goes back to main. */
    private static void scanWithTheCamera(MainActivity main, String text) throws Exception {
        click(main.findFragment(com.garnoren.recruitment.Fragment.HomepageFragemnt.class).getView().findViewById(R.id.scan_tv));
        Intent scan = nextStartedForResult(main);
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, scan).setup().get();
        // The callback given to BarcodeView is held in its private callback field; reading it by
        // reflection lets the test deliver a decode result without any camera frame.
        java.lang.reflect.Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner.dbvCustom.getBarcodeView()))
                .barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        waitUntil(scanner::isFinishing);
        // The scanner's result code and Intent are passed to main by hand once the scanner has
        // finished, since the two activities were built separately.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void aCodeSeenByTheCameraOpensItsPageOrToasts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A URL scanned by the camera goes back to main, which opens H5PageActivity itself.
        scanWithTheCamera(main, "http://web.recruit.example/qr.aspx");
        Intent page = nextStarted(main);
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.recruit.example/qr.aspx", page.getStringExtra("UrlAddress"));
        // For text that is not a URL, main shows the no-QR-code toast after the result comes back.
        scanWithTheCamera(main, "签到码");
        assertEquals(main.getString(R.string.no_qrcode), toast());
    }
}
