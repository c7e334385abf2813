/*
 * Static helpers shared across the app: click debouncing, lenient number parsing and formatting,
 * package and version lookups, link checks against a fixed host list, contact masking, input
 * filtering, dialing, and bitmap compression. Most helpers stand alone; the only shared mutable
 * state is the last click time and id, which isNewClick both reads and writes. compressBitmap
 * chains the image helpers. It flattens transparency onto white through blendBitmapOnWhite, which
 * calls blendPixelOnWhite for every pixel and blendChannel for each color channel. It then shrinks
 * the image once with scaleBitmap when the encoded bytes exceed 32 KB.
 */
package com.garnoren.recruitment.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Toast;

import com.garnoren.common.util.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHelper {
    /**
     * Time and id of the most recent isNewClick call. These fields are static, so every caller
     * shares them, and a click on any id restarts the window.
     */
    private static long lastClickTime = 0;
    private static int lastClickId  = 0;


    /**
     * Returns true unless the same id was passed less than 500 ms earlier. For example, id 7 at
     * t=1000 and again at t=1300 gives false, then id 8 at t=1350 gives true. The stored time
     * updates on every call, even a rejected one, so taps on one id every 400 ms keep being
     * rejected. The first call always passes, because lastClickTime starts at 0.
     */
    public static boolean isNewClick(int id){
        long curTime = System.currentTimeMillis();
        boolean newClick  = false;
        if((curTime-lastClickTime)>=500||id!=lastClickId){
            newClick = true;
        }
        lastClickTime = curTime;
        lastClickId = id;
        return newClick;
    }

    /**
     * Returns 0 for null and for any text Long.parseLong rejects, such as " 12" with a space or
     * "1.5", so a real 0 and a parse failure look the same to the caller.
     */
    public final static long parseLongSafe(String value) {
        if(value != null){
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0l;
        }
    }

    /**
     * converts dp to pixels/px
     */
    public static int dp2px(Context context,float value){
        // The cast truncates, so 1.5 dp at density 3.0 gives 4.5 and is returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,context.getResources().getDisplayMetrics());
    }

    public static void showToast(String text){
        // Uses the application instance as the context, so callers need no Activity;
        // Toast.makeText still needs a thread with a Looper, normally the main thread.
        Toast.makeText(Application.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Collects the name of every package the PackageManager reports and checks membership; a null
     * list or an absent name gives false.
     */
    public static boolean isPackageInstalled(Context context,String packagename) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pkgName = new ArrayList<String>();
        if(pinfo != null) {
            for(int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pkgName.add(pn);
            }
        }
        return pkgName.contains(packagename);
    }


    public static boolean isBlank(String text){
        // Also treats the literal text "null" as blank, in any case and with surrounding spaces
        // ignored, so " NULL " is blank along with null, "" and whitespace-only strings.
        return text==null || text.trim().equals("") || text.trim().equalsIgnoreCase("null");
    }

    public static String getVersionName(Context context){
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context){
        return getPackageInfo(context).versionCode;
    }

    /**
     * Looks up the running app's own package. If the lookup throws, it prints the stack trace and
     * returns null; getVersionName and getVersionCode read a field from the result directly.
     */
    public static  PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isValidUrl(String url) {
        // matches() requires the whole string to fit the platform WEB_URL pattern, not merely
        // contain a URL; a null url throws from matcher().
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url);
        return m.matches();
    }

    /**
     * Hosts of the app's own web pages. Their links open in the app's web views, which give a page
     * the js_doClick bridge; a link to any other http address opens in the browser instead.
     */
    private static final List<String> webHosts = Arrays.asList("jobs.example", "web.recruit.example",
            "www.recruit.example", "web.jobsite.example", "recruit-portal.example");

    /** Whether the address is on one of the app's sites, or on the site of the page it was opened at. */
    public static boolean isOwnPage(String url, String startUrl) {
        // Compares exact host strings, so a subdomain of a listed host only counts if it is listed
        // itself. A url with no host, such as a relative path, gives null and therefore false. If
        // startUrl has no host, only the fixed list applies.
        String host = Uri.parse(url).getHost();
        return host != null && (webHosts.contains(host) || host.equals(Uri.parse(startUrl).getHost()));
    }

    public static boolean isLoggedIn() {
        // Logged in means a stored UserToken that isBlank accepts, so a saved "null" string counts
        // as logged out.
        String token = PrefsUtils.getString(Application.getInstance(), "UserToken");
        return !AppHelper.isBlank(token);
    }



    public static String formatDecimal(Double value) {
        // The pattern always gives two decimals and at least one integer digit, with no grouping;
        // 0.5 becomes "0.50" and 1234.5 becomes "1234.50". The decimal separator follows the
        // default locale.
        java.text.DecimalFormat format = new java.text.DecimalFormat(
                "#######################0.00");
        return format.format(value);
    }

    public static String maskContact(String contact) {

        if(contact == null || contact.equals("")) {
            return "";
        }

        if(contact.indexOf("@") != -1) {  // is email
            if( contact.indexOf("@") > 3 ){
                return contact.substring(0, 3)+"****"+ contact.substring(contact.indexOf("@"),contact.length());
            } else {
                return "****"+ contact.substring(contact.indexOf("@"),contact.length());
            }
        } else {
            if(contact.length() > 4) {
                return   contact.substring(0, 3)+"****"+ contact.substring(contact.length()-4,contact.length());
            } else {
                return contact;
            }
        }
    }

    public static void disableSpaceInput(EditText etText) {

        // setFilters replaces the field's whole filter array, so any existing filter, such as a
        // length limit, is dropped. An inserted chunk is rejected only when it is exactly one
        // space or one newline; pasted text with spaces inside passes through unchanged.
        etText.setFilters(new InputFilter[] { new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {

                    return "";
                }

                return null;
            }

        } });
    }

    // example with 5 fraction digits: 9.98123412313 -> 9.98123
    public static String formatNumber(double num,int maximumFractionDigits) {
        // Uses the default locale with grouping off, and drops trailing zeros: 2.5 with 3 fraction
        // digits gives "2.5", not "2.500".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(maximumFractionDigits);
        nf.setGroupingUsed(false);
        return nf.format(num);
    }

    public static String formatDistance(double num){
        // Values above 1000 are shown in kilometres with two decimals, so 1500 becomes "1.50km".
        // Exactly 1000 stays in metres as "1000m", and lower values are truncated, so 999.9 gives
        // "999m". Both forms start with the same fixed label.
        if(num>1000){
            return "距离: "+AppHelper.formatDecimal(num/1000)+ "km";
        }else{
            return "距离: "+((int)num)+"m";
        }
    }


    /**
     * Splits on commas and joins the pieces, so "1,234,567" becomes "1234567"; consecutive commas
     * leave no empty pieces behind.
     */
    public static String removeCommas(String data, String delimiter) {
        String returnvalue = "";
        StringTokenizer st;
        st = new StringTokenizer(data, ",");
        List<String> slist = new ArrayList<String>();
        while (st.hasMoreTokens()) {
            slist.add(st.nextToken());
        }
        for (int i = 0; i < slist.size(); i++) {
            String comma = slist.get(i);
            returnvalue = returnvalue + comma;
        }
        return returnvalue;
    }

    public static void dialPhone(Context context, String phone) {
        // use system phone dialer
        Intent dialer = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        context.startActivity(dialer);
    }


    /**
     * The quality argument of 100 applies only to lossy formats; PNG ignores it.
     */
    public static byte[] compressBitmap(Bitmap.CompressFormat format, Bitmap originalImage, boolean recycle) {
        // Flattening onto white first makes transparent areas come out white in any format. It
        // also reassigns originalImage to a new bitmap, so the recycle step below never touches
        // the caller's bitmap.
        originalImage=blendBitmapOnWhite(originalImage);
        final int BYTE_SIZE_IN_KB = 1024;
        byte[] imageBytes;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        originalImage.compress(format, 100, baos);
        imageBytes = baos.toByteArray();

        // check with max limit that is 32KB for original image
        final double MAX_IMAGE_SIZE_IN_KILO_BYTES = 32;

        // The byte count is integer-divided into whole KB before the comparison, so 40,000 bytes
        // counts as 39 KB and is resized, while 33,700 bytes counts as 32 KB and is kept.
        if (imageBytes.length / BYTE_SIZE_IN_KB > MAX_IMAGE_SIZE_IN_KILO_BYTES) {
            // resize only if image size is greater than constant max limit
            double requiredReduction = imageBytes.length / BYTE_SIZE_IN_KB / MAX_IMAGE_SIZE_IN_KILO_BYTES;
            // Both sides shrink by the square root of the ratio so that the pixel area drops by
            // the full ratio. For example, 39 KB gives 39/32 = 1.21875, whose root is about 1.104,
            // so a 1000 px width becomes about 906. There is a single pass, so the result can
            // still be above 32 KB.
            double nextImageWidth    = originalImage.getWidth() / Math.sqrt(requiredReduction);
            double nextImageHeight   = originalImage.getHeight() / Math.sqrt(requiredReduction);
            originalImage = scaleBitmap(originalImage, nextImageWidth, nextImageHeight);
            baos.reset();
            originalImage.compress(format, 100, baos );
            imageBytes = baos.toByteArray();
        }

        // Recycles the blended or scaled bitmap made in this method; the returned bytes stay valid
        // after that.
        if (recycle) {
            originalImage.recycle();
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageBytes;
    }


    /**
     * The scale factors are target size over current size; for example, 1000×800 to 500×400 gives
     * 0.5 on each axis. createBitmap with filtering on builds a new bitmap from the whole source
     * and leaves the source unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, double nextWidth, double nextHeight) {
        float currentWidth  = originalBitmap.getWidth();
        float currentHeight = originalBitmap.getHeight();

        // calculate scaling width and height
        float scaleWidth  = ((float) nextWidth) / currentWidth;
        float scaleHeight = ((float) nextHeight) / currentHeight;

        // createa matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        return Bitmap.createBitmap(originalBitmap, 0, 0, (int)currentWidth, (int)currentHeight, matrix, true);
    }

    /**
     * Reads pixels in row-major order, which is the layout createBitmap(int[], w, h, config)
     * expects, and returns a new opaque ARGB_8888 bitmap. A null input gives null.
     */
    public static Bitmap blendBitmapOnWhite(Bitmap originalBitmap) {
        if(originalBitmap == null)
            return null;
        int w = originalBitmap.getWidth();
        int h = originalBitmap.getHeight();
        int[] pixels = new int[w*h];
        int index = 0;
        for(int row=0;row<h;row++){
            for(int col=0;col<w;col++){
                int pixelValue = originalBitmap.getPixel(col, row);
                pixels[index ++] = blendPixelOnWhite(pixelValue);
            }
        }

        return  Bitmap.createBitmap(pixels,w,h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Color.rgb sets alpha to 255, so every output pixel is fully opaque.
     */
    private static int blendPixelOnWhite(int pixelValue){
        int alpha= Color.alpha(pixelValue);
        int red= Color.red(pixelValue);
        int green= Color.green(pixelValue);
        int blue= Color.blue(pixelValue);
        int afred= blendChannel(red, alpha);
        int afgreen= blendChannel(green, alpha);
        int afblue= blendChannel(blue, alpha);
        return  Color.rgb(afred, afgreen, afblue);
    }

    private static int blendChannel(int channelvalue, int alpha){
        // Composites the channel over white as c*a/255 + (255-a). Red 200 at alpha 128 gives
        // 25600/255 = 100 (integer division) plus 127, so 227. Alpha 0 gives white (255) and alpha
        // 255 leaves the channel unchanged. For inputs from 0 to 255 the sum cannot exceed 255,
        // since c*a/255 ≤ a.
        int afcolor= (channelvalue*alpha)/255+255-alpha;
        if(afcolor>255){
            afcolor=255;
        }
        return afcolor;
    }

}
