/*
 * Background service that downloads an app package from the URL in the "down_url" extra into a
 * cache folder, shows progress in a custom notification and then hands the file to the system
 * installer. onStartCommand calls toggleDownload, which queues a request on a static single-slot
 * queue. The listener then builds the notification when the download starts, updates it on
 * progress and, on finish, checks that the file carries this app's package name and signatures
 * before launching the installer. After launching, a handler message makes the notification open
 * the installer when tapped. On a download error or a failed check, the service shows a toast and
 * stops itself, and onDestroy cancels the notification.
 */
package com.garnoren.recruitment.Utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.garnoren.recruitment.R;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * APP 后台更新服务
 */

public class AppUpdate extends Service {

    private Notification notification;
    private RemoteViews notificationViews;
    private NotificationManager notificationManager;
    /**
     * One fixed id, so every notify call replaces the same notification and onDestroy can cancel
     * it.
     */
    private int notificationId = 0x1234;

    /**
     * Static, so it outlives a single service instance. Each start command overwrites it before
     * toggleDownload reads it.
     */
    private static String downloadUrl;// 下载链接
    private DownloadRequest downloadRequest;
    private File downloadDir; //下载apk保存的文件夹
    private File apkFile;  // 下载的apk文件
    private String apkPath; // 下载得到的apk的路径

    /**
     * Created lazily by getDownloadQueue and shared by everything in the process.
     */
    private static DownloadQueue downloadQueue; // 下载队列

    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new Handler() {

        // Runs only for message 1, which onFinish sends after setting apkPath. It wraps an install
        // intent in a PendingIntent and marks the notification auto-cancel, so tapping the
        // finished notification opens the installer and dismisses it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                Intent installIntent = createInstallIntent(new File(apkPath));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                // Request code 0 with FLAG_UPDATE_CURRENT makes a later download update the same
                // pending intent instead of creating a second one.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = pendingIntent;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(notificationId, notification);
            }
        }
    };

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {

            // Checks the exception class in order. Anything not matched falls through to the
            // generic unknown-error message.
            if (exception instanceof ServerError) {
                AppHelper.showToast(getString(R.string.server_error));
            } else if (exception instanceof NetworkError) {
                AppHelper.showToast(getString(R.string.network_error));
            } else if (exception instanceof TimeoutError) {
                AppHelper.showToast(getString(R.string.timeout_error));
            } else if (exception instanceof UnKnownHostError) {
                AppHelper.showToast(getString(R.string.unknown_host_error));
            } else if (exception instanceof URLError) {
                AppHelper.showToast(getString(R.string.url_error));
            } else if (exception instanceof NotFoundCacheError) {
                AppHelper.showToast(getString(R.string.not_found_cache_error));
            } else {
                AppHelper.showToast(getString(R.string.unknown_error));
            }

            // An error can arrive before onStart built the views and manager; then only the
            // notification update is skipped, and the service still stops.
            if (notificationViews != null && notificationManager != null) {
                notificationViews.setTextViewText(R.id.notificationTitle, getString(R.string.download_error));
                notificationManager.notify(notificationId, notification);
            }
            // Stopping the service runs onDestroy, which cancels the notification with
            // notificationId and drops any pending handler messages.
            stopService(new Intent(getApplicationContext(), AppUpdate.class));
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

            // The notification and its views are first created here, so onProgress and onFinish
            // depend on this callback having run.
            showDownloadNotification();
        }

        /**
         * Progress notify.
         *
         * @param progress  progress.
         * @param rangeSize already download size.
         * @param allCount  all download size.
         */
        @Override
        public void onProgress(int what, int progress, long rangeSize, long allCount) {

            // progress is a percentage against a bar whose maximum is 100. For example, 42 shows
            // "42%" and fills 42 of 100.
            notificationViews.setTextViewText(R.id.notificationTitle, getString(R.string.download));
            notificationViews.setTextViewText(R.id.notificationPercent, progress + "%");
            notificationViews.setProgressBar(R.id.notificationProgress, 100, progress, false);
            notificationManager.notify(notificationId, notification);
        }

        @Override
        public void onFinish(int what, String filePath) {
            // The file is checked before anything uses it. On a mismatch it is deleted, an error
            // is shown and the service stops without installing.
            File downloaded = new File(filePath);
            if (!isSignedLikeThisApp(downloaded)) {
                downloaded.delete();
                AppHelper.showToast(getString(R.string.download_error));
                notificationViews.setTextViewText(R.id.notificationTitle, getString(R.string.download_error));
                notificationManager.notify(notificationId, notification);
                stopService(new Intent(getApplicationContext(), AppUpdate.class));
                return;
            }
            notificationViews.setTextViewText(R.id.notificationTitle, getString(R.string.download_complete));
            notificationManager.notify(notificationId, notification);
            // Must be set before the handler message below, because handleMessage builds its
            // intent from apkPath.
            apkPath = filePath;
            apkFile = downloaded;
            // Opens the installer at once. The handler then attaches the same install intent to
            // the notification for a later tap.
            installApk(apkFile, getApplicationContext());

            Message msg = downloadHandler.obtainMessage();
            msg.what = 1;
            downloadHandler.sendMessage(msg);
        }

        /**
         * Cancel notify.
         */
        @Override
        public void onCancel(int what) {

        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restart that delivers no intent skips the download entirely.
        if (intent != null) {
            downloadUrl = intent.getStringExtra("down_url");
            // Resolves the target folder under external cache when storage is mounted, otherwise
            // under internal cache.
            downloadDir = AppUpdate.getDownloadFile(getApplicationContext(), "DiamondAlliance");
            toggleDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Start / Cancel download.
     */
    private void toggleDownload() {
        // A second start while a download is running cancels it. When there is no request or the
        // last one finished, a new one is created. A request that is queued but not yet started
        // matches neither branch, so the call does nothing.
        if (downloadRequest != null && downloadRequest.isStarted() && !downloadRequest.isFinished()) {
            downloadRequest.cancel();
        } else if (downloadRequest == null || downloadRequest.isFinished()) {
            // 第一个参数：下载链接；
            // 第二个参数：文件夹路径；
            // 第三个参数：文件名。
            downloadRequest = NoHttp.createDownloadRequest(downloadUrl, downloadDir.getAbsolutePath(), "DiamondAlliance.apk", false, true);
            // what：用来标志请求的。
            AppUpdate.getDownloadQueue().add(0, downloadRequest, downloadListener);
        }
    }

    /**
     * 显示下载的通知栏
     */
    private void showDownloadNotification() {
        // On O and later, a notification only appears on an existing channel, so the channel is
        // created before the builder uses this id. IMPORTANCE_LOW keeps it silent.
        String channelId = "1";
        String channelName = "Channel_DownLoad";//通道名称

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断版本是否为O
            int importance = NotificationManager.IMPORTANCE_LOW;

            // 创建 通知通道　NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(true); //设置提醒的指示灯
            notificationChannel.setLightColor(Color.RED);//指示灯颜色
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            // 通知管理者创建通知通道
            notificationManager.createNotificationChannel(notificationChannel);

            // 再利用构造者去创建它
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            // 如果不是O，就用常规的方法创建
            builder = new Notification.Builder(getApplicationContext());
        }

        builder.setTicker(getString(R.string.start_download))  // 通知上面的状态栏显示的内容
                .setContent(notificationViews) // 通知的内容，Views
                .setSmallIcon(R.mipmap.logo)//通知里的小图标必须有，否则通知不显示
                .setAutoCancel(true);// 自动取消

        notification = builder.build();

        // The custom views are created only on the first call and assigned straight to contentView
        // after build. Later calls reuse the same RemoteViews object.
        if (notificationViews == null) {

            notificationViews = new RemoteViews(getPackageName(), R.layout.view_download_notification);
            notification.contentView = notificationViews;
        }
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 校验安装包与当前应用的包名和签名一致
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedLikeThisApp(File file) {
        // Rejects the file when it cannot be parsed, has no signatures or has a different package
        // name than this app.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compares the two signature lists as sets, so their order does not matter and
            // duplicates collapse. A missing installed package returns false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static DownloadQueue getDownloadQueue() {
        // The 1 limits the queue to one download at a time; further requests wait their turn.
        if (downloadQueue == null)
            downloadQueue = NoHttp.newDownloadQueue(1);// 设置同时下载的个数
        return downloadQueue;
    }


    /**
     * 获取下载文件路径
     */
    public static File getDownloadFile(Context context, String fileName) {
        String dir;
        // Only builds a path. Neither this method nor its helpers create the folder.
        if (isSdCardMounted()) {
            // Example: package com.garnoren.recruitment with storage mounted gives external
            // storage/Android/data/com.garnoren.recruitment/cache/DiamondAlliance.
            dir = getExternalCacheDir(context).getPath();
        } else {
            dir = context.getCacheDir().getPath();
        }
        return new File(dir + File.separator + fileName);
    }

    /**
     * SD卡是否可以
     */
    public static boolean isSdCardMounted() {
        // Only the fully mounted state counts. A read-only mount sends downloads to internal
        // cache.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取缓存目录
     */
    public static File getExternalCacheDir(Context context) {
        File file;
        // With no context the path is built from a fixed package name, otherwise from the caller's
        // package name, both under external storage.
        if (context == null) {
            file = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/com.garnoren.project/cache/");
        } else {
            String externalCacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            file = new File(Environment.getExternalStorageDirectory().getPath() + externalCacheDir);
        }

        return file;
    }

    /**
     * 安装 APK
     *
     * @param file     要安装的 APP 文件
     * @param activity 用于打开安装界面的上下文
     */
    public static void installApk(File file, Context activity) {
        //提示用户安装
        Log.e("download", "版本更新获取sd卡的安装包的路径：" + file.getAbsolutePath());
        // Works with an application context because createInstallIntent adds
        // FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(createInstallIntent(file));
    }

    /**
     * 创建安装意图
     *
     * @param file 安装包
     */
    public static Intent createInstallIntent(File file) {
        Uri data;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // On N and later a file Uri cannot be handed to another app, so a FileProvider content Uri
        // is used. Its authority is the package name plus ".fileprovider" and must match the
        // provider declared in the manifest. This step depends on Application.getInstance() having
        // been set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(Application.getInstance(), Application.getInstance().getPackageName()
                    + ".fileprovider", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {//7.0以下
            data = Uri.fromFile(file);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(data, getMimeType(file));
        return intent;
    }

    public static String getMimeType(File file) {
        String suffix = file.getName();
        return suffix.substring(suffix.lastIndexOf(".") + 1, suffix.length()).equals("apk") ?
                "application/vnd.android.package-archive" : "*/*";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消通知（下载未开始时没有通知）
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
        // 取消下载消息的发送
        downloadHandler.removeCallbacksAndMessages(null);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
