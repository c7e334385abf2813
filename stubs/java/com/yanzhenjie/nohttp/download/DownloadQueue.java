/*
 * Stand-in for NoHttp's DownloadQueue (see com.yanzhenjie.nohttp.NoHttp): streams each download to
 * its file on the queue's threads and reports start, progress, finish, cancel or error (an error
 * status as ServerError) on the main thread.
 */
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.error.ServerError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(what, request, listener);
            }
        });
    }

    private void download(final int what, final DownloadRequest request, final DownloadListener listener) {
        request.started = true;
        File file = new File(request.fileFolder, request.fileName);
        try {
            Request call = new Request.Builder().url(OkHttpNetworkExecutor.resolve(request.url)).build();
            try (Response response = NoHttp.getConfig().getNetworkExecutor().execute(call)) {
                if (!response.isSuccessful()) {
                    throw new ServerError("HTTP " + response.code());
                }
                final long total = response.body().contentLength();
                post(new Runnable() {
                    @Override
                    public void run() {
                        // isResume is always false and rangeSize always 0, because this stub never
                        // resumes a partial file; the headers handed on are always empty, where
                        // the library passes the response's headers.
                        listener.onStart(what, false, 0, new Headers(), total);
                    }
                });
                File folder = new File(request.fileFolder);
                if (!folder.exists() && !folder.mkdirs()) {
                    throw new java.io.IOException("can't make " + folder);
                }
                if (request.deleteOld && file.exists()) {
                    file.delete();
                }
                long done = 0;
                int lastProgress = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (request.canceled) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long count = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Speed is always reported as 0 in this stub, where the
                                    // library passes the measured download speed.
                                    listener.onProgress(what, progress, count, 0);
                                }
                            });
                        }
                    }
                }
            }
            request.finished = true;
            if (request.canceled) {
                file.delete();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(what);
                    }
                });
                return;
            }
            final String path = file.getAbsolutePath();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(what, path);
                }
            });
        } catch (final Exception e) {
            request.finished = true;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadError(what, e);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
