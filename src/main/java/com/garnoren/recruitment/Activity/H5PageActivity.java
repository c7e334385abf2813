package com.garnoren.recruitment.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Base.BaseActivity;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.ActivityStackManager;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.Utils.Application;
import com.garnoren.recruitment.Utils.StatusBarUtils;
import com.garnoren.recruitment.View.WebViewForScroll;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Locale;

public class H5PageActivity extends BaseActivity {

    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.vb_content)
    WebViewForScroll vbContent;
    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.top_right_tv)
    TextView top_right_tv;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    /**
     * Path appended to the site root when isUrl is false, so an Action of "a.aspx" loads the root
     * followed by "a.aspx".
     */
    private String action;
    private String title;
    /**
     * Chooses the start page: true means urlAddress is loaded as given, false means the root plus
     * action.
     */
    private boolean isUrl = false;
    private boolean canPullDown = true;
    private String urlAddress;
    /**
     * Request code used by openUrlPageForResult; a RESULT_OK reply with it makes onActivityResult
     * reload this page.
     */
    private int refreshRequestCode = 17;
    /**
     * The page initListener loads, and the reference page passed to AppHelper.isOwnPage. It stays
     * null until the first initListener call, and pull-to-refresh overwrites it with the WebView's
     * current URL so that refresh reloads the page now shown.
     */
    private String currentUrl;
    /**
     * The URL that syncCookies writes the session cookies on.
     */
    private String baseUrl = "http://jobs.example/";
    /**
     * Flipped by each tap on the right title text and passed to the page's slide() function.
     */
    private boolean slideExpanded = false;
    /**
     * Created at field initialisation with the application context, and registered with the same
     * id in initView before any share can run.
     */
    IWXAPI wxApi = WXAPIFactory.createWXAPI(Application.getInstance(), "YOUR_WECHAT_APP_ID", false);
    /**
     * Set by the share dialog just before each share thread starts and read by shareImageToWeChat;
     * it defaults to a chat (session) share.
     */
    private int shareScene = SendMessageToWX.Req.WXSceneSession;
    private RxPermissions permissionClient;
    @SuppressLint("HandlerLeak")
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AppHelper.showToast("分享完成");
                    break;
                case 2:
                    AppHelper.showToast("分享失败，请稍后再试");
                    break;
                case 3:
                    AppHelper.showToast("分享取消");
                    break;
                case 4:
                    AppHelper.showToast("保存成功");
                    break;
                case 5:
                    AppHelper.showToast("保存失败，稍后再试");
                    break;
            }
        }
    };
    /**
     * File URI that the camera writes to. It is replaced each time openFileChooser runs and is
     * handed to the page when the camera path is taken.
     */
    private Uri cameraImageUri;
    /**
     * Callback the WebView is waiting on for a file-input result. It is answered once in
     * handleFileChooserResult and then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private int fileChooserRequest = 1234;
    private int mapRequestCode = 16;
    /**
     * Inflated once by ensureErrorView and reused on every load failure.
     */
    private View errorView;
    /**
     * Main-thread handler built in initView; the isShow bridge call reaches the title views
     * through it.
     */
    private Handler uiHandler;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_page;
    }

    @Override
    public void initView() {
        super.initView();
        permissionClient = new RxPermissions(this);
        topLeftIv.setVisibility(View.VISIBLE);
        // Registers this instance with the stack manager; doFinishH5 later asks that manager to
        // finish every H5PageActivity at once.
        ActivityStackManager.getInstance().push(this);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        StatusBarUtils.setTranslucent(H5PageActivity.this);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens so that form fields on the page
        // stay visible, and STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Intent intent = getIntent();
        action = intent.getStringExtra("Action");
        title = intent.getStringExtra("Title");
        isUrl = intent.getBooleanExtra("IsUrl", false);
        // Pull-to-refresh stays allowed when the extra is missing.
        canPullDown = intent.getBooleanExtra("CanPullDown", true);

        urlAddress = intent.getStringExtra("UrlAddress");
        topCenterTv.setText(title);
        vbContent.setViewGroup(swipeRefreshLayout);
        String webUrl;
        if (isUrl) {
            webUrl = urlAddress;
        } else {
            webUrl = "http://jobs.example/" + action;
        }
        // The error view and the WebView settings must be ready before initListener starts the
        // first load.
        ensureErrorView();
        setupWebView();
        // The spinner stays up until onPageFinished or onReceivedError turns it off.
        setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Saving the shown URL first makes initListener reload the page the user navigated
                // to, not the start page.
                if (vbContent != null) {
                    currentUrl = vbContent.getUrl();
                    initListener();
                } else {
                    initListener();
                }
            }
        });
        if (vbContent != null) {
            swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
                @Override
                public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                    // Reports that the child can still scroll up while the WebView is scrolled
                    // below its top. A swipe down therefore scrolls the page and only triggers a
                    // refresh at the very top.
                    return vbContent.getScrollY() > 0;
                }
            });
        }
        // The value comes from the CanPullDown extra, which the openH5Page and openUrlPage helpers
        // set true only when the link's canPulldown value is "1".
        if (canPullDown) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        top_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slideExpanded) {
                    slideExpanded = false;
                } else {
                    slideExpanded = true;
                }
                // The first tap calls slide(true) and the next calls slide(false); the value the
                // script returns is not acted on.
                vbContent.evaluateJavascript("javascript:slide(" + slideExpanded + ")", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        handleResult((String) value);
                    }

                    public void handleResult(String message) {
                    }
                });
            }
        });
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 48 is the what-code isShow sends; the topTitle string becomes the visible text
                // of the right title item.
                if (msg.what == 48) {
                    top_right_tv.setVisibility(View.VISIBLE);
                    top_right_tv.setText(msg.getData().getString("topTitle"));
                }
            }
        };
    }

    @Override
    public void initListener() {
        super.initListener();
        if (vbContent != null) {
            // The start page, unless a pull to refresh has set the page shown.
            if (currentUrl == null) {
                if (isUrl) {
                    currentUrl = urlAddress;
                } else {
                    currentUrl = "http://jobs.example/" + action;
                }
            }
            // Pages whose URL contains the postJob path hide the native title bar. Nothing in this
            // activity shows it again afterwards.
            if (currentUrl.contains("/Main/qiye/postJob.aspx")) {
                llTitle.setVisibility(View.GONE);
            }
            // This may reload the current page instead of loading currentUrl, when a child page
            // has left the BackRefreshH5Page flag set.
            loadUrl(currentUrl);
            // Only updates the title. onPageFinished later swaps in the full client from
            // setupChromeClient, which adds file choosing and dialogs.
            vbContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String web_title) {
                    super.onReceivedTitle(view, web_title);
                    topCenterTv.setText(web_title);
                }
            });
            // 设置webViewClitent
            vbContent.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError error) {
                    // 证书无效时取消加载
                    handler.cancel();

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    String action = url.replace("js://webView?URL=", "");
                    Uri uri = Uri.parse(url);
                    if (uri.getScheme().equals("js")) {
                        switch (uri.getAuthority()) {
                            case "webView":
                                String passUrl = uri.getQueryParameter("URL");
                                String passTitle = uri.getQueryParameter("Title");
                                String canPulldown = uri.getQueryParameter("canPulldown");
                                String backRefresh = uri.getQueryParameter("backRefesh");
                                Log.d("url", action);
                                // A link without canPulldown gives the child page pull-to-refresh.
                                if (AppHelper.isBlank(canPulldown)) {
                                    canPulldown = "1";
                                }
                                if (!AppHelper.isBlank(passUrl)) {
                                    //加载h5页面
                                    if (passUrl.contains("http")) {
                                        // Targets that AppHelper.isOwnPage rejects relative to the
                                        // current page go to an external app, so they never get
                                        // the js_doClick bridge. Own pages open in a new
                                        // H5PageActivity, and with backRefesh "1" that child's
                                        // RESULT_OK reloads this page.
                                        if (!AppHelper.isOwnPage(passUrl, currentUrl)) {
                                            // 站外地址用浏览器打开，不给它 js_doClick
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(action)));
                                        } else if ("1".equals(backRefresh)) {
                                            openUrlPageForResult(action, passTitle, canPulldown);
                                        } else {
                                            openUrlPage(action, passTitle, canPulldown);
                                        }
                                    } else {
                                        openH5Page(passUrl, passTitle, canPulldown);
                                    }
                                }
                                break;
                            default:
                                AppHelper.showToast(getString(R.string.url_empty));
                                break;
                        }
                        return true;
                    }
                    // Ordinary links that AppHelper.isOwnPage rejects leave the app. Own links,
                    // and any scheme not starting with "http", fall through to the WebView's
                    // default handling.
                    if (uri.getScheme().startsWith("http") && !AppHelper.isOwnPage(url, currentUrl)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(webView, url);
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    // Removes an error view left by an earlier failure so that the new page is
                    // visible.
                    clearPage();
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // Cookies are written again after each page finishes, so a token saved
                    // meanwhile, for example after a login, goes with the next request.
                    syncCookies(getApplicationContext(), baseUrl);
                    CookieManager cookieManager = CookieManager.getInstance();
                    String cookieStr = cookieManager.getCookie(url);
                    // Replaces the title-only client installed in initListener with the full one.
                    setupChromeClient();
                    setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // On older versions images are held back until the first page finishes. This
                    // switches them on once, and the setting then stays true for later loads.
                    if (!vbContent.getSettings().getLoadsImagesAutomatically()) {
                        vbContent.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request,
                                            WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    setRefreshing(false);
                    swipeRefreshLayout.setRefreshing(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Only a failure of the page itself shows the error view. A failed
                        // subresource, such as one image, just stops the spinner.
                        if (request.isForMainFrame()) {
                            showErrorPage();
                        }
                    } else {
                        showErrorPage();
                    }
                }
            });
            // The page's script reaches JsBridge under the name js_doClick. Adding it again on a
            // later initListener call replaces the earlier object of that name.
            vbContent.addJavascriptInterface(new JsBridge(), "js_doClick");

        }
    }

    public void saveImage(final String downUrl) {
        // Downloading and writing happen on a worker thread, and the outcome returns to the main
        // thread through shareHandler as message 4 or 5.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Bitmap bitmap = downloadBitmap(downUrl);
                boolean success = saveBitmapToFile(getApplicationContext(), bitmap);
                if (success) {
                    shareHandler.sendEmptyMessage(4);
                } else {
                    shareHandler.sendEmptyMessage(5);
                }
            }
        }).start();
    }

    public void saveImageWithPermission(final String imageUrl) {
        // Bridge calls arrive off the main thread, so the permission request is moved onto it.
        // With two permissions, RxPermissions emits true only when both are granted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                permissionClient.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // 保存图片
                                saveImage(imageUrl);
                            } else {
                                Toast.makeText(H5PageActivity.this, "保存到相册需要磁盘读写权限", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * 下载图片
     */
    private Bitmap downloadBitmap(String imgurl) {
        // Returns null on any exception, after showing a toast on the main thread.
        // BitmapFactory.decodeStream also returns null, without an exception, when the data is not
        // an image. Try-with-resources closes the stream on both paths.
        Bitmap bitmap = null;
        try {
            URL url = new URL(imgurl);
            URLConnection conn = url.openConnection();
            conn.connect();
            try (InputStream in = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.e("getUrlBitmap", e.toString());
            bitmap = null;
            runOnUiThread(() -> AppHelper.showToast("保存图片失败，请稍后再试"));
        }
        return bitmap;
    }

    private boolean saveBitmapToFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // Images go to a "jobapp" folder at the root of external storage.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobapp");
        // 判断文件夹是否存在,如果不存在则创建文件夹
        if (!dir.exists()) {
            dir.mkdir();
        } else {
            // File.delete removes only an empty directory, so a folder that already holds earlier
            // images is kept. The following mkdir then returns false without harm.
            dir.delete();
            dir.mkdir();
        }
        // The millisecond prefix keeps saves from overwriting one another, giving names such as
        // "123wechat_share.png".
        String fileName = System.currentTimeMillis() + "wechat_share.png";
        File file = new File(dir, fileName);
        try {
            // 获取输出流
            FileOutputStream outStream = new FileOutputStream(file);
            // 写入文件
            boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 90,
                    outStream);
            outStream.flush();
            outStream.close();
            // 刷新
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the new file so that it appears in the gallery. The
            // method returns the compress result, and false when writing throws.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri);
            context.sendBroadcast(intent);
            return success;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void ensureErrorView() {
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.view_load_error, null);
        }
    }

    /**
     * 显示加 载失败的界面
     */
    private void showErrorPage() {
        // Removing the children first also detaches the reused errorView. Adding a view that still
        // has a parent would throw.
        vbContent.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 with match-parent size lays the error view over the page content.
        vbContent.addView(errorView, 0, layoutParams);
    }

    private void clearPage() {
        vbContent.removeAllViews();
    }

    /**
     * 提供 给Html调用的java代码
     */
    private final class JsBridge {
        /**
         * 返回首页
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backHome() {
            // Starts the main screen and closes only this page; other H5 pages beneath it stay in
            // the stack.
            H5PageActivity.this.startActivity(new Intent(H5PageActivity
                    .this, MainActivity.class));
            H5PageActivity.this.finish();
        }

        /**
         * 返回到登录页面
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backLogin() {
            // Opens the login screen on top and leaves this page in place.
            Intent intent = new Intent(H5PageActivity.this, LoginNewActivity.class);
            startActivity(intent);
        }

        /**
         * 保存订单地址
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doPay(String orderId, String orderUrl) {
            // Only orderUrl is kept, stored under the AllOrderUrl preference key.
            PrefsUtils.save(getApplicationContext(), "AllOrderUrl", orderUrl);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doCall(String phone) {
            // ACTION_DIAL opens the dialer with the number filled in and places no call itself, so
            // no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            H5PageActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doShare(String title, String content, final String pic) {
            // 桥接方法在 JavaBridge 线程上调用，对话框要在主线程创建
            runOnUiThread(() -> showShareDialog(pic));
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doSaveImage(String picUrl) {
            // 保存图片
            saveImageWithPermission(picUrl);

        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void doFinishH5(String type) {
            // Type "1" sets both refresh flags and closes only this page. The page beneath then
            // sees RefreshH5Page in onResume and calls initListener, whose loadUrl sees
            // BackRefreshH5Page and reloads. Any other type finishes every H5PageActivity known to
            // the stack manager.
            if (type.equals("1")) {
                PrefsUtils.save(getApplicationContext(), "RefreshH5Page", "true");
                PrefsUtils.save(getApplicationContext(), "BackRefreshH5Page", "true");
                finish();
            } else {
                ActivityStackManager.getInstance().finishActivity(H5PageActivity.class);
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openBrowser(String url) {
            // An empty URL is ignored; anything else goes to whichever app handles ACTION_VIEW for
            // it.
            if (!url.isEmpty()) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                H5PageActivity.this.startActivity(intent);
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void startJobDetail(String jobId) {
            if (!jobId.isEmpty()) {
                RecruitmentDetailActivity.start(H5PageActivity.this, jobId);
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void FinishPage() {
            H5PageActivity.this.finish();
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void startMap(String title, String address, String lat, String lng) {
            // The chosen place comes back in onActivityResult under mapRequestCode and is passed
            // to the page's getMapDetail.
            Intent intent = new Intent(H5PageActivity.this, AddressSelcetActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("detailAddress", address);
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            Log.d("传回来的详细地址", address);
            startActivityForResult(intent, mapRequestCode);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backRefesh() {
            // Marks the result without closing. When this page was opened through
            // openUrlPageForResult, the parent reloads once this page finishes.
            setResult(RESULT_OK);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void startLogin(String account, String pwd) {
            // Hands the credentials to the caller as result extras and closes this page.
            Intent intent = new Intent();
            intent.putExtra("account", account);
            intent.putExtra("pwd", pwd);
            setResult(RESULT_OK, intent);
            finish();
        }


        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void isShow(String title) {
            // Views may only be touched on the main thread, so the title goes through uiHandler as
            // message 48 instead of being set here.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", title);
            msg.setData(bundle);
            msg.what = 48;
            uiHandler.sendMessage(msg);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Settings applied once before the first load. JavaScript and DOM storage must be on for
        // the page script and the bridge to work.
        vbContent.getSettings().setJavaScriptEnabled(true);// 是否允许执行js
        vbContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        vbContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        vbContent.getSettings().setDatabasePath("/data/data/com.garnoren.recruitment/webViewCache");
        vbContent.getSettings().setDomStorageEnabled(true);
        vbContent.getSettings().setDatabaseEnabled(true);
        vbContent.getSettings().setAllowFileAccess(true);
        vbContent.getSettings().setSupportMultipleWindows(true);
        vbContent.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        vbContent.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        // From KitKat images load with the page; below it they stay off until onPageFinished
        // enables them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            vbContent.getSettings().setLoadsImagesAutomatically(true);
        } else {
            vbContent.getSettings().setLoadsImagesAutomatically(false);
        }
        // Cookies are written before the first request so that it already carries the user token.
        syncCookies(getApplicationContext(), baseUrl);
        setupChromeClient();
        setupDownloadListener();
    }

    private void setupDownloadListener() {
        // Any download is passed to a browser as a browsable VIEW intent, and this page closes.
        vbContent.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // 通过浏览器打开下载页面
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                H5PageActivity.this.startActivity(intent);
                H5PageActivity.this.finish();
            }
        });
    }

    private void syncCookies(Context ctx, String url) {
        // Writes user_token, app_port and app_version cookies on the given URL. A stored UserToken
        // of "abc" becomes the cookie "user_token=abc", and a blank token is replaced by a fixed
        // fallback value. The final sync is the CookieSyncManager call, which pushes the cookies
        // to storage on older versions.
        CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String userToken = PrefsUtils.getString(ctx, "UserToken");
        cookieManager.setCookie(url, String.format("%s=%s",
                "user_token", AppHelper.isBlank(userToken) ? "YOUR_DEFAULT_USER_TOKEN" : userToken));
        cookieManager.setCookie(url, String.format("%s=%s",
                "app_port", "android"));
        cookieManager.setCookie(url, String.format("%s=%s",
                "app_version", AppHelper.getVersionName(ctx)));
        CookieSyncManager.getInstance().sync();
    }

    private void setupChromeClient() {
        vbContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String web_title) {
                super.onReceivedTitle(view, web_title);
                topCenterTv.setText(web_title);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true promises the WebView an answer later. handleFileChooserResult
                // always gives one, even null on cancel, and the page cannot open the chooser
                // again until it does.
                H5PageActivity.this.filePathCallback = filePathCallback;
                H5PageActivity.this.openFileChooser();
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once, so the script continues without waiting for the
                // dialog to be dismissed.
                showAlertDialog(H5PageActivity.this, message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // A blank message is cancelled without a dialog, so the script's confirm() returns
                // false.
                if (!AppHelper.isBlank(message)) {
                    // 自定义弹出窗体
                    showConfirmDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                // The same yes/no dialog is used, with no text field: only confirm or cancel goes
                // back, never a typed value.
                if (!AppHelper.isBlank(message)) {
                    // 自定义弹出窗体
                    showConfirmDialog(message, result);
                } else {
                    result.cancel();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    private void openFileChooser() {
        // 相机
        String outDir = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        cameraImageUri = Uri.fromFile(new File(outDir + fileName));
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // 相册
        Intent contentIntent = new Intent(Intent.ACTION_PICK);
        contentIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 选择
        Intent chooseIntent = Intent.createChooser(contentIntent, "选择图片");
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

        startActivityForResult(chooseIntent, fileChooserRequest);
    }

    private void handleFileChooserResult(int resultCode, Intent intent) {
        Log.e("---", "返回调用方法--chooseAbove");
        // Gives three outcomes. A gallery pick returns an intent whose data is the picked URI. A
        // camera shot returns no data, or no intent, so cameraImageUri is used. Any other result
        // code sends null.
        if (Activity.RESULT_OK == resultCode) {
            // 通知相册添加图片
            notifyMediaScan();
            // 选择结果
            if (intent != null) {
                // 相册
                Uri result = intent.getData();
                if (result != null) {
                    Uri[] uris = new Uri[]{result};
                    for (Uri uri : uris) {
                        Log.e("---", "系统返回URI：" + uri.toString());
                    }
                    filePathCallback.onReceiveValue(uris);
                } else {
                    // 相机（结果带着不含数据的 intent）
                    filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
                }
            } else {
                // 相机
                Log.e("---", "自定义结果：" + cameraImageUri.toString());
                filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Clearing the callback means a later result without a pending chooser shows the error
        // toast instead of answering twice.
        filePathCallback = null;
    }

    private void notifyMediaScan() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // >= LOLLIPOP
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && requestCode == fileChooserRequest) {
            if (filePathCallback != null) {
                handleFileChooserResult(resultCode, intent);
            } else {
                AppHelper.showToast("选取照片出错，请稍后再试");
            }
        }


        if (resultCode == RESULT_OK) {
            if (requestCode == mapRequestCode) {
                String address = intent.getStringExtra("address");
                String lat = intent.getStringExtra("lat");
                String lng = intent.getStringExtra("lng");
                String title = intent.getStringExtra("title");
                Log.d("地图选择", "地址:" + address + ",lat:" + lat + ",lng:" + lng + ",tilte:" + title);
                // Values are placed between single quotes in the call. A title of "Office" and a
                // lat of "31.2" produce getMapDetail('Office','31.2',...).
                vbContent.evaluateJavascript("javascript:getMapDetail('" + title + "','" + lat + "','" + lng + "','" + address + "')", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        handleResult((String) value);
                    }

                    public void handleResult(String message) {
                    }
                });
            } else if (requestCode == refreshRequestCode) {

                // A child opened for a result came back OK, so the spinner shows and initListener
                // reloads currentUrl, which is unchanged.
                setRefreshing(true);
                initListener();
                syncCookies(getApplicationContext(), baseUrl);
            } else if (requestCode == 31) {
                // Request code 31 only reloads the page now shown.
                vbContent.reload();
            }
        }
    }

    private void showConfirmDialog(String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.hint)
                .setMessage(message).setIcon(R.mipmap.logo);

        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog buttons decide the value the page's confirm() or prompt()
                        // receives: confirm means true, cancel means false.
                        result.confirm();
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void loadUrl(String url) {
        if (vbContent != null) {
            // BackRefreshH5Page is a one-shot flag. When it is "true" it is removed and the
            // current page is reloaded, and the url argument is ignored for that call.
            String backRefresh = PrefsUtils.getString(getApplicationContext(), "BackRefreshH5Page");
            if (backRefresh.equals("true")) {
                PrefsUtils.remove(getApplicationContext(), "BackRefreshH5Page");
                vbContent.reload();
            } else {
                vbContent.loadUrl(url);
            }
        }
    }

    private void setRefreshing(final boolean refreshing) {
        // Posting defers the change until the layout's queue runs, so a call made during initView
        // takes effect after setup.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }


    private void openH5Page(String passUrl, String passTitle, String canPulldown) {
        // The relative path goes in Action, so the child loads the site root plus that path.
        // Pull-to-refresh is on only for "1".
        Intent intent = new Intent(H5PageActivity.this, H5PageActivity.class);
        intent.putExtra("Action", passUrl);
        intent.putExtra("Title", passTitle);
        if (canPulldown.equals("1")) {
            intent.putExtra("CanPullDown", true);
        } else {
            intent.putExtra("CanPullDown", false);
        }
        startActivity(intent);
    }

    private void openUrlPage(String passUrl, String passTitle, String canPulldown) {
        // The full URL is passed with IsUrl true, so the child loads it unchanged.
        Intent intent = new Intent(H5PageActivity.this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", passUrl);
        intent.putExtra("Title", passTitle);
        if (canPulldown.equals("1")) {
            intent.putExtra("CanPullDown", true);
            startActivity(intent);
        } else {
            intent.putExtra("CanPullDown", false);
            startActivity(intent);
        }
    }

    private void openUrlPageForResult(String passUrl, String passTitle, String canPulldown) {
        // Same as openUrlPage, but started with refreshRequestCode so that an OK result reloads
        // this page.
        Intent intent = new Intent(H5PageActivity.this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", passUrl);
        intent.putExtra("Title", passTitle);
        if (canPulldown.equals("1")) {
            intent.putExtra("CanPullDown", true);
            startActivityForResult(intent, refreshRequestCode);
        } else {
            intent.putExtra("CanPullDown", false);
            startActivityForResult(intent, refreshRequestCode);
        }
    }

    @OnClick(R.id.top_left_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left_iv:
                // The back arrow closes only this page.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // RefreshH5Page is removed whatever its non-blank value is, so only the first H5 page to
        // resume consumes it. Only "true" triggers a reload through initListener, after the
        // cookies are written again.
        String refresh = PrefsUtils.getString(getApplicationContext(), "RefreshH5Page");
        if (!AppHelper.isBlank(refresh)) {
            PrefsUtils.remove(getApplicationContext(), "RefreshH5Page");
            if (refresh.equals("true")) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                syncCookies(getApplicationContext(), baseUrl);
                initListener();
            }
        }
    }

    private void showShareDialog(final String imageUrl) {
        // Each option stores the share target in shareScene and starts a worker thread, because
        // shareImageToWeChat downloads the image and network access is not allowed on the main
        // thread. The dialog closes straight away.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_share, null);
        LinearLayout llWechat = dialogView.findViewById(R.id.ll_wechat);
        LinearLayout llMoments = dialogView.findViewById(R.id.ll_wechatm);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("分享");
        dialog.setView(dialogView);
        dialog.show();
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScene = SendMessageToWX.Req.WXSceneSession;
                new Thread(() -> shareImageToWeChat(imageUrl)).start();
                dialog.dismiss();
            }
        });
        llMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScene = SendMessageToWX.Req.WXSceneTimeline;
                new Thread(() -> shareImageToWeChat(imageUrl)).start();
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs off the main thread, since it downloads the picture; its toasts go to the main thread.
     */
    public void shareImageToWeChat(String imageUrl) {
        Bitmap bitmap = downloadBitmap(imageUrl);
        // Both checks are toasted through runOnUiThread, since this runs on a worker thread. The
        // API level is compared with the timeline threshold for chat shares as well.
        boolean installedWX = wxApi.isWXAppInstalled();
        if (installedWX) {
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            if (wxSdkVersion >= com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
                WXImageObject imgObj = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A time-based transaction string such as "img123" tags this request, and the SDK
                // returns the same string with the request's response.
                req.transaction = createTransaction("img");
                req.message = msg;
                req.scene = shareScene;
                wxApi.sendReq(req);
            } else {
                runOnUiThread(() -> AppHelper.showToast("该微信版本不支持分享朋友圈！"));
            }
        } else {
            runOnUiThread(() -> AppHelper.showToast("请先安装微信！"));
        }
    }

    private String createTransaction(String type) {
        // A null type yields only the millisecond count; otherwise the type is prefixed, for
        // example "img" and 123 give "img123".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
