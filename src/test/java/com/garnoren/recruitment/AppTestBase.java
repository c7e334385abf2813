/*
 * Base class for the Robolectric tests. Before each test it resets static click-throttling state
 * kept by the app and by ButterKnife, gives media players a fixed duration, and starts a
 * RecruitServer whose base URL goes into the nohttp.redirect property. After each test it stops
 * the server, clears the property and tears Glide down. waitUntil and answered work as a pair:
 * waitUntil runs the main looper while real threads serve the HTTP calls, and answered checks that
 * the request pool and the looper have both gone quiet. The other helpers fake a location and
 * permission answers, log in by calling the server directly, and read started intents, texts,
 * toasts and buttons.
 */
package com.garnoren.recruitment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.garnoren.common.util.PrefsUtils;
import com.garnoren.stub.RecruitServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Each test gets a fresh server stand-in, with NoHttp pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new server is started for each test and stopped after it. Tests edit its data() before
     * launching the screen that reads it.
     */
    protected RecruitServer server;

    @Before
    public void startServer() throws Exception {
        // ButterKnife's debounce flag is static; a test ended before its re-enable ran leaves it off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it has to be made accessible and is set with a null
        // instance.
        enabled.setAccessible(true);
        enabled.set(null, true);
        forgetLastTap();
        // The device plays any sound it is given: a 300 ms clip.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        // Port 0 takes any free port, so addresses must always come from baseUrl() rather than a
        // fixed port.
        server = RecruitServer.start(0);
        System.setProperty("nohttp.redirect", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("nohttp.redirect");
        // Glide keeps a process-wide instance, and tearing it down makes the next test build a
        // fresh one.
        Glide.tearDown();
    }

    /** Runs the main looper, its clock keeping pace, while the app's requests answer, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round advances the main looper's clock by 20 ms and runs what falls due, then
            // sleeps 20 ms of real time. Posted delays and network threads therefore move at about
            // the same pace; a 3 s countdown, for example, takes about 150 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            sleep(20);
        }
    }

    /** Every request the app has sent through its queue is answered, and the answer handled on the main thread. */
    protected static boolean answered() {
        try {
            // HttpManager's private requestQueue field holds the NoHttp queue, and that queue's
            // private executor field holds the ThreadPoolExecutor that runs the requests.
            java.lang.reflect.Field queue = com.garnoren.recruitment.Utils.HttpManager.class.getDeclaredField("requestQueue");
            queue.setAccessible(true);
            java.lang.reflect.Field executor = com.yanzhenjie.nohttp.rest.RequestQueue.class.getDeclaredField("executor");
            executor.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor threads = (java.util.concurrent.ThreadPoolExecutor)
                    executor.get(queue.get(com.garnoren.recruitment.Utils.HttpManager.getInstance()));
            // Equal task and completed counts mean no request is waiting or running, and an idle
            // main looper means every posted answer has been handled. If no request was ever sent,
            // both counts are 0 and the result is true at once.
            return threads.getTaskCount() == threads.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** AppHelper.isNewClick drops a second tap on a view within 500 ms of the last; its state is static and outlives a test. */
    protected static void forgetLastTap() {
        try {
            java.lang.reflect.Field last = com.garnoren.recruitment.Utils.AppHelper.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Zero puts the last tap far in the past, so the next tap always counts as new.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt is rethrown as unchecked, so waitUntil and lambdas need not declare
            // it.
            throw new RuntimeException(e);
        }
    }

    /** The device's part: a last known location, and the geocoder's answer for it. */
    protected static void giveLocation(double lat, double lng, String city) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A GPS fix stamped with the current time becomes the location manager's latest location.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        android.location.Address address = new android.location.Address(java.util.Locale.CHINA);
        address.setLocality(city);
        // Only the locality varies between tests. Passing null as city gives an address with no
        // locality, which is how a fix without a city is tested.
        address.setFeatureName("福永街道");
        // The location client's geocoder has its Robolectric shadow return this one address when
        // the app looks up the fix.
        shadowOf(com.baidu.location.LocationClient.geocoder(app)).setFromLocation(java.util.Collections.singletonList(address));
    }

    /** The user answers the permissions the activity asked for, as the platform's dialog hands them back. */
    protected static void grantPermissions(Activity activity) throws Exception {
        answerPermissions(activity, true);
    }

    protected static void answerPermissions(Activity activity, boolean grant) throws Exception {
        // Call this only after the activity has asked for permissions; with no request recorded,
        // request is null and the next line throws.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED. Granting therefore only needs
        // the application-level grant, while denying fills the array with PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        // These two extras are the ones the platform's permission result intent carries: the names
        // asked for and one result per name.
        android.content.Intent answer = new android.content.Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // dispatchRequestPermissionsResult is not public, so it is called through reflection.
        // Passing the original request code lets the activity's result handler see the answer as
        // if the system dialog had closed.
        java.lang.reflect.Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, android.content.Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(activity, request.requestCode, answer);
    }

    /** Logs in at the server stand-in and stores the user as the login screen does. */
    protected JSONObject login(String tel, String pwd) throws Exception {
        // Phone and password go into the query unencoded.
        String url = server.baseUrl() + "/Main/api/User/Ajax.ashx?method=login&user_tel=" + tel + "&user_pwd=" + pwd;
        // The first element of "data" is the logged-in user. Its token, phone and identity are
        // saved under the keys the app reads, so later screens act as logged in.
        JSONObject user = JSON.parseObject(read(url)).getJSONArray("data").getJSONObject(0);
        android.content.Context context = RuntimeEnvironment.getApplication();
        PrefsUtils.save(context, "UserToken", user.getString("user_token"));
        PrefsUtils.save(context, "UserPhone", user.getString("user_phone"));
        PrefsUtils.save(context, "enterprise", user.getString("identity"));
        return user;
    }

    protected String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body makes next() throw.
            return scanner.useDelimiter("\\A").next();
        }
    }

    protected String call(String api, String query) throws Exception {
        // For example, call("Job", "method=signUpJob&job_Id=1") fetches baseUrl +
        // "/Main/api/Job/Ajax.ashx?method=signUpJob&job_Id=1".
        return read(server.baseUrl() + "/Main/api/" + api + "/Ajax.ashx?" + query);
    }

    protected static String enc(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    protected static String text(Activity activity, int id) {
        // Throws if the id is missing or does not belong to a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        // Returns the text of the most recent toast in this test, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started, passing over the platform's permission requests. */
    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records the platform's permission dialog as a started activity with this
        // action. Skipping those leaves only the app's own navigation, and null is returned when
        // nothing else was started.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The next activity the app started for a result, passing over the platform's permission requests. */
    protected static Intent nextStartedForResult(Activity activity) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next == null ? null : next.intent;
    }

    /** The button with this text in the view's tree, or null. */
    protected static android.widget.Button findButton(View view, String text) {
        // Searches depth-first and returns the first match in child order.
        if (view instanceof android.widget.Button && ((android.widget.Button) view).getText().toString().equals(text)) {
            return (android.widget.Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.Button found = findButton(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Measures and lays the view out at this width, its height as it wants up to the given one. */
    protected static void layOut(View view, int width, int maxHeight) {
        // The width is exact and the height may be at most maxHeight; the view is then laid out at
        // its measured height, so a list creates row views for what fits.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /** Taps the view and lets what the tap posts run. */
    protected static void click(View view) {
        view.performClick();
        // idle runs only the tasks already due. Delayed work still needs waitUntil or idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
