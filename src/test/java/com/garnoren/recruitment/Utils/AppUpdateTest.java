/*
 * Starts the AppUpdate service with a down_url extra and watches what follows: the toast, the
 * custom notification under id 0x1234, the archive file, any started activity and the service
 * stopping itself. The helpers inflate the notification's RemoteViews to read its title and work
 * out where the archive is saved. The third test points downloads at a local HttpServer that
 * stalls mid-body, using the nohttp.redirect system property. That stall lets a second start
 * command arrive while the first download is still writing.
 */
package com.garnoren.recruitment.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

public class AppUpdateTest extends AppTestBase {

    private static org.robolectric.android.controller.ServiceController<AppUpdate> start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdate.class).putExtra("down_url", url);
        // The second argument of startCommand is the start id; the cancellation test later sends
        // id 2 to the same controller.
        return Robolectric.buildService(AppUpdate.class, intent).create().startCommand(0, 1);
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives null when nothing was posted under this id, which the failed-download test checks.
        return shadowOf(manager).getNotification(0x1234);
    }

    private static String title(Notification notification) {
        Context context = RuntimeEnvironment.getApplication();
        // Applies the RemoteViews to a throwaway FrameLayout so the title TextView can be read as
        // text.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(R.id.notificationTitle)).getText().toString();
    }

    private static File archive() {
        // The folder comes from AppUpdate.getDownloadFile, but the file name is fixed here, so
        // renaming the saved file breaks the existence checks.
        return new File(AppUpdate.getDownloadFile(RuntimeEnvironment.getApplication(), "DiamondAlliance"), "DiamondAlliance.apk");
    }

    @Test
    public void anArchiveNotSignedLikeTheAppIsDeletedWithTheErrorNotice() {
        start("http://download.recruit.example/download/recruit.apk");
        waitUntil(() -> toast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_error), toast());
        assertEquals("下载失败", title(notification()));
        // The archive downloads but fails the signature check, so the file must be gone, no
        // activity started and the service stopped.
        assertFalse(archive().exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AppUpdate.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aFailedDownloadToastsItsKind() {
        start("http://download.recruit.example/download/missing.apk");
        waitUntil(() -> toast() != null);
        // A missing file gives the server_error toast. After the fake server stops, a new start
        // gets network_error and posts no notification.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_error), toast());
        server.stop();
        start("http://download.recruit.example/download/recruit.apk");
        waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.network_error).equals(toast()));
        assertNull(notification());
    }

    @Test
    public void aSecondStartCancelsTheRunningDownload() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The headers promise 200000 bytes, but only half is written before the handler blocks on
        // the latch, so the download stays partial while the test acts. Write errors after the
        // client leaves are swallowed.
        slow.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 200000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[100000]);
                out.flush();
                release.await();
                out.write(new byte[100000]);
            } catch (Exception e) {
                // the client went away
            }
        });
        slow.start();
        // The nohttp.redirect property sends the download meant for the named host to the slow
        // server's random port.
        System.setProperty("nohttp.redirect", "http://127.0.0.1:" + slow.getAddress().getPort());
        try {
            org.robolectric.android.controller.ServiceController<AppUpdate> service = start("http://download.recruit.example/download/slow.apk");
            // Waits for the in-progress title and the partly written archive before interrupting.
            waitUntil(() -> notification() != null && title(notification()).equals("正在下载") && archive().exists());
            // A second start command with id 2 cancels the running download. The partial archive
            // is deleted, no toast appears and the notification keeps its in-progress title.
            service.startCommand(0, 2);
            // Releasing the server only after the second command makes sure the cancellation lands
            // mid-download.
            release.countDown();
            waitUntil(() -> !archive().exists());
            assertNull(toast());
            assertTrue(title(notification()).equals("正在下载"));
        } finally {
            slow.stop(0);
        }
    }
}
