/*
 * Launcher: does the host's part to run the app under Robolectric, and no more. It starts the
 * server stand-in and points NoHttp at it, gives the device a location fix, starts the manifest's
 * launcher activity as Android does, and goes on as a first-time user would (accepting the privacy
 * popup and the permission requests). Each screen it reaches is printed with the texts it shows,
 * and saved as a PNG under target/screens/.
 * Run: mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.garnoren.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private int screens;

    @Test
    public void run() throws Exception {
        RecruitServer server = RecruitServer.start(Integer.getInteger("port", 0));
        System.setProperty("nohttp.redirect", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        giveLocation(app);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = start(launch);
        run(700);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        print(activity, popup);
        if (popup != null && popup.isShowing()) {
            popup.getContentView().findViewById(id(app, "yes_tv")).performClick();
            run(1500);
            print(activity, null);
        }
        Intent next = waitForNext(activity, 6000);
        while (next != null) {
            activity = start(next);
            run(1500);
            grantPermissions(activity);
            run(2500);
            print(activity, null);
            answerDialog();
            next = waitForNext(activity, 500);
        }
        server.stop();
    }

    /** The device's part: a last known location, and the geocoder's answer for it. */
    private static void giveLocation(Application app) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5553);
        fix.setLongitude(113.8830);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality("深圳市");
        address.setFeatureName("福永街道");
        List<Address> answer = new ArrayList<>();
        answer.add(address);
        // ShadowGeocoder hands back this one address for any coordinates asked, unlike a real
        // geocoder, which looks each point up.
        shadowOf(LocationClient.geocoder(app)).setFromLocation(answer);
    }

    /** A dialog the app shows is printed; the user takes its cancel button, or else its only one. */
    private void answerDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("== Dialog over the screen " + screens);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        if (dialog instanceof AlertDialog) {
            Button cancel = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
            // The user here always takes the negative button when it is visible, where a real user
            // could pick either button.
            Button answer = cancel != null && cancel.getVisibility() == View.VISIBLE ? cancel
                    : ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            System.out.println("   -> " + answer.getText());
            answer.performClick();
            run(300);
        }
    }

    private Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user answers the permissions the activity asked for, as the platform's dialog hands them back. */
    private static void grantPermissions(Activity activity) throws Exception {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Every requested permission is granted. The new int array is all zeros, which is
        // PERMISSION_GRANTED for each entry, whereas the platform's dialog lets the user deny any
        // of them.
        android.content.Intent answer = new android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]);
        java.lang.reflect.Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, android.content.Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(activity, request.requestCode, answer);
    }

    private static Intent waitForNext(Activity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents that name no component are dropped rather than resolved, so an implicit
            // start never opens a screen in this run, unlike on a device.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Lets the app run for a while, its clock keeping pace with the real one. */
    private static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The main looper advances only in these 20 ms steps while a run call lasts; between
            // calls its clock stands still, unlike a device's.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int id(Application app, String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private void print(Activity activity, PopupWindow popup) throws Exception {
        screens++;
        String name = activity.getClass().getSimpleName() + (popup != null && popup.isShowing() ? "+popup" : "");
        System.out.println("== Screen " + screens + ": " + name);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        if (popup != null && popup.isShowing()) {
            collect(popup.getContentView(), texts);
        }
        for (String text : texts) {
            System.out.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (popup != null && popup.isShowing()) {
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() * 4 / 5, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            canvas.translate(root.getWidth() / 10f, (root.getHeight() - content.getMeasuredHeight()) / 2f);
            content.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format(Locale.US, "%02d-%s.png", screens, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screenshot " + file.getPath() + ")");
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
