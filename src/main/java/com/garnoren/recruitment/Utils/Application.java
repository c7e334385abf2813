/*
 * Process-wide setup run before any activity. attachBaseContext installs MultiDex first. onCreate
 * then stores the singleton that other classes read through getInstance, initializes the map SDK
 * with GCJ02 coordinates, configures Fragmentation with its exceptions logged, and sets up NoHttp
 * over OkHttp with fixed timeouts and one retry. On P and later, processes other than the main one
 * give WebView its own data-directory suffix.
 */
package com.garnoren.recruitment.Utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * 作用：配置 APP 的主体应用信息
 */
public class Application extends android.app.Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any other setup so code run during the following initialization can
        // already call getInstance. It stays null until onCreate runs.
        instance = this;
        //在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(this);
        // 设置坐标类型为 GCJ02
        SDKInitializer.setCoordType(CoordType.GCJ02);

        Fragmentation.builder()
                // 不显示栈视图
                .stackViewMode(0)
                // 关闭调试模式
                .debug(false)
                // 异常回调接口 Catch 事项
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        Log.e("Error", e.toString());
                    }
                })
                .install();

        InitializationConfig config = InitializationConfig.newBuilder(this)
                // 全局连接超时时间，单位毫秒。
                .connectionTimeout(10 * 1000)

                // 全局服务器响应超时时间，单位毫秒。
                .readTimeout(20 * 1000)

                // 配置网络层，使用 OkHttp：OkHttpNetworkExecutor。
                .networkExecutor(new OkHttpNetworkExecutor())

                // 全局的请求重试次数。
                .retry(1)
                .build();
        NoHttp.initialize(config);

        // 关闭调试模式，程序发行的时候一定要关闭。
        Logger.setDebug(false);
        // 设置TAG，调试的时候过滤log用。
        Logger.setTag("NoHttp");

        getApplicationContext().getPackageName();
        getProcessName(android.os.Process.myPid());

        // 多进程时为非主进程的 WebView 设置单独的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On P and later, WebView used from several processes needs a separate data directory
            // for each. Any process whose name differs from the main package name, for example one
            // named "com.garnoren.recruitment:remote", gets its own name as the suffix.
            String processName = getCurrentProcessName(this);
            if (!"com.garnoren.recruitment".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 获取当前的 Application 上下文信息
     */
    public static Application getInstance() {

        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs before onCreate, so classes in secondary dex files can be loaded during
        // initialization.
        MultiDex.install(this);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name padded with NUL characters. readLine keeps them, and
            // trim strips them because NUL falls below the space character.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Any read failure is printed and the method returns null.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Searches the running processes for this pid and returns its name. It returns null when
        // the context is null or no entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
