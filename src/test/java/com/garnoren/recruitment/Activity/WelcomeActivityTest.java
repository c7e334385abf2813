/*
 * Drives the launcher splash screen under Robolectric and checks where each path leads. On a first
 * launch it shows a privacy popup with agree, disagree and two agreement links. After agreeing, a
 * start image appears with a skip countdown, and tapping the image opens the main screen with its
 * link. With no image, or no server at all, the splash goes straight to main, and an answer that
 * arrives after the splash is destroyed is dropped. Tests that want to pass the popup store
 * "isFrist" as "true" in DiskCache before launching. Started intents are read through nextStarted,
 * so permission requests never count as navigation.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.DiskCache;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * Starts the activity from a launcher intent, and setup runs it through create, start and
     * resume as the home screen would.
     */
    private WelcomeActivity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** The privacy popup, once the splash has shown it. */
    private PopupWindow popup() {
        // The splash posts the popup instead of showing it during setup, so the looper runs until
        // Robolectric records a popup window. The second lookup then returns that same latest
        // window.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstLaunchAgreesToPrivacyThenSkipsTheStartImageToMain() {
        WelcomeActivity activity = launch();
        PopupWindow privacy = popup();
        assertTrue(privacy.isShowing());

        // A window alpha of 0.5 while the popup shows and 1 after agreeing proves the screen
        // dimming is undone when the popup closes.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        privacy.getContentView().findViewById(R.id.yes_tv).performClick();
        assertFalse(privacy.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
        View skip = activity.findViewById(R.id.tv_skip);
        // Skip becomes visible only once the start image has arrived, and its label then gains a
        // countdown after the prefix, so both are awaited before the tap.
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        waitUntil(() -> text(activity, R.id.tv_skip).startsWith("跳过 "));
        skip.performClick();

        Intent main = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Skipping passes no link, unlike tapping the start image.
        assertNull(main.getStringExtra("link"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePrivacyLinksOpenTheAgreementPages() {
        WelcomeActivity activity = launch();
        // Each agreement link opens a page whose address is in the "UrlAddress" extra. The popup
        // stays up, so popup() finds it again for the second link.
        popup().getContentView().findViewById(R.id.yonghu_tv).performClick();
        assertEquals("http://web.recruit.example/Main/user_protect.aspx", nextStarted(activity).getStringExtra("UrlAddress"));
        popup().getContentView().findViewById(R.id.yinsi_tv).performClick();
        assertEquals("http://web.recruit.example/Main/hide_protect.aspx", nextStarted(activity).getStringExtra("UrlAddress"));
    }

    @Test
    public void disagreeingQuits() {
        WelcomeActivity activity = launch();
        // Disagreeing calls System.exit. The replacement manager records the code and throws,
        // which keeps the test JVM alive, and its empty checkPermission allows every other action,
        // including restoring the previous manager in finally.
        SecurityManager previous = System.getSecurityManager();
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            popup().getContentView().findViewById(R.id.no_tv).performClick();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(previous);
        }
        // A status of 0 proves exit was requested with code 0; the status would still be -1 if
        // exit was never reached.
        assertEquals(0, status[0]);
        assertNull(nextStarted(activity));
    }

    @Test
    public void tappingTheStartImageOpensMainWithItsLink() {
        // Marking the privacy answer as given sends the splash straight to the start image.
        DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("isFrist", "true");
        WelcomeActivity activity = launch();
        View image = activity.findViewById(R.id.iv_ad);
        // Waiting for skip to show ensures the image and its link have loaded before the tap.
        waitUntil(() -> activity.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);
        image.performClick();
        Intent main = nextStarted(activity);
        // The link is built on the server's base URL, so it is compared against baseUrl() rather
        // than a fixed host.
        assertEquals(server.baseUrl() + "/Main/activity.aspx", main.getStringExtra("link"));
    }

    @Test
    public void withoutAStartImageOrServerTheSplashGoesStraightToMain() {
        DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("isFrist", "true");
        // An empty startImages list makes the server answer with no image, so the splash finishes
        // on its own and skip stays GONE.
        server.data().getJSONArray("startImages").clear();
        WelcomeActivity activity = launch();
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_skip).getVisibility());

        // With the server stopped the request fails, and the splash must still finish and start an
        // activity.
        server.stop();
        WelcomeActivity offline = launch();
        waitUntil(offline::isFinishing);
        assertNotNull(nextStarted(offline));
    }

    @Test
    public void anAnswerThatComesAfterTheSplashIsGoneIsDropped() throws Exception {
        DiskCache.getInstance(RuntimeEnvironment.getApplication()).put("isFrist", "true");
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        // A hand-built answer holding one image and an empty link; the slow server sends it only
        // after release opens.
        final byte[] answer = ("{\"state\":\"ok\",\"data\":[{\"app_start_Img\":\"" + server.baseUrl()
                + "/img/welcome.png\",\"app_atart_Img_url\":\"\"}]}").getBytes("UTF-8");
        // Port 0 lets the OS choose a free port, and setting nohttp.redirect to it sends the app's
        // requests here instead of the base server.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            asked.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                return;
            }
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        slow.start();
        System.setProperty("nohttp.redirect", "http://127.0.0.1:" + slow.getAddress().getPort());
        try {
            ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            // Destroying the activity only after the request has reached the server guarantees the
            // answer lands on a destroyed activity.
            waitUntil(() -> asked.getCount() == 0);
            splash.pause().stop().destroy();
            release.countDown();
            // answered holds until the request thread has finished and its callback has run on the
            // main looper, so the null check sees whatever that callback did.
            waitUntil(AppTestBase::answered);
            assertNull(nextStarted(splash.get()));
        } finally {
            // A delay of 0 stops the server at once; the handler has already been released, so no
            // exchange is left waiting.
            slow.stop(0);
        }
    }
}
