package com.garnoren.recruitment.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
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
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Activity.H5PageActivity;
import com.garnoren.recruitment.Activity.LoginNewActivity;
import com.garnoren.recruitment.Base.BaseFragment;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.Utils.AppHelper;
import com.garnoren.recruitment.View.WebViewForScroll;

public class ReleaseFragment extends BaseFragment {

  /**
   * Injected by ButterKnife through BindView, so both are null until the fragment's view is bound.
   */
  @BindView(R.id.swipe_refresh_Layout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.vb_content) WebViewForScroll vbRelease;

  private ValueCallback<Uri> fileCallback;
  /**
   * Holds the callback for a pending file choice. onShowFileChooser sets it, and onActivityResult
   * clears it after delivering a value for request code 1.
   */
  private ValueCallback<Uri[]> fileCallbackLollipop;
  /**
   * Inflated once and reused for every load error.
   */
  private View errorView;

  private Context appContext;
  /**
   * The URL that initData loads. onRefresh overwrites it with the WebView's current URL, so after
   * the user browses to page B a pull-down reloads B, not the start page. homeUrl is both the
   * cookie URL and the reference for isOwnPage.
   */
  private String jobTypeUrl = "http://recruit-portal.example//Main/qiye/jobType.aspx";
  private String homeUrl = "http://recruit-portal.example/";

  @Override protected int getLayoutId() {
    return R.layout.frag_release;
  }

  @Override protected void initView(View view) {
    super.initView(view);

    // The application context is kept for cookie syncing, which runs again from onPageFinished
    // long after initView.
    appContext = getActivity().getApplicationContext();

    vbRelease.setViewGroup(swipeRefreshLayout);
    // ADJUST_RESIZE shrinks the window when the keyboard opens, so focused input fields in the
    // page stay visible; STATE_HIDDEN keeps the keyboard closed when the screen is entered.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    ensureErrorView();
    configWebSettings();
    // The spinner stays on until onPageFinished or onReceivedError turns it off.
    showRefreshing(true);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (vbRelease != null) {
          jobTypeUrl = vbRelease.getUrl();
          initData();
        } else {
          initData();
        }
      }
    });
    if (vbRelease != null) {
      // The refresh gesture starts only when the page is scrolled to its top (getScrollY() is 0);
      // otherwise a downward drag scrolls the page.
      swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
        @Override
        public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
          return vbRelease.getScrollY() > 0;
        }
      });
    }
  }

  @Override public void initData() {
    super.initData();
    if (vbRelease != null) {
      // Every call installs a new WebViewClient and registers the bridge again, because initData
      // runs on each refresh and each re-show.
      loadUrl(jobTypeUrl);
      vbRelease.setWebViewClient(new WebViewClient() {
        @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
          // Any SSL certificate error cancels the load, so that page never renders.
          handler.cancel();
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
          String urlSource = url.replace("js://webView?URL=", "");
          Uri uri = Uri.parse(url);
          if (uri.getScheme().equals("js")) {
            if (uri.getAuthority().equals("webView")) {
              String pageUrl = uri.getQueryParameter("URL");
              String title = uri.getQueryParameter("Title");
              String canPulldown = uri.getQueryParameter("canPulldown");
              // A missing canPulldown defaults to "1", which the open methods turn into
              // CanPullDown true.
              if (AppHelper.isBlank(canPulldown)) {
                canPulldown = "1";
              }
              // A blank URL parameter is consumed silently. Otherwise there are three cases: an
              // http link outside homeUrl opens in the browser, an http link on the site opens in
              // H5PageActivity as a URL, and anything else is passed to H5PageActivity as an
              // action.
              if (!AppHelper.isBlank(pageUrl)) {
                if (pageUrl.contains("http") && !AppHelper.isOwnPage(pageUrl, homeUrl)) {
                  // 站外地址用浏览器打开，不给它 js_doClick
                  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlSource)));
                } else if (pageUrl.contains("http")) {
                  openUrlPage(urlSource, title, canPulldown);
                } else {
                  openH5Page(pageUrl, title, canPulldown);
                }
              }
            } else {
              // Every js: link returns true, including this toast case for other authorities, so
              // the WebView never tries to load the js: URL itself.
              AppHelper.showToast(getString(R.string.url_empty));
            }
            return true;
          }
          // Ordinary navigation to another site goes to the external browser; pages under homeUrl
          // fall through to super and load in this WebView.
          if (uri.getScheme().startsWith("http") && !AppHelper.isOwnPage(url, homeUrl)) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
          }
          return super.shouldOverrideUrlLoading(view, url);
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
          // Removes any error view left from an earlier failure each time a new page starts.
          clearPage();
        }

        @Override public void onPageFinished(WebView view, String url) {
          super.onPageFinished(view, url);
          // Cookies are re-synced after every page, so a token saved in preferences since the last
          // load is sent with the next request; the chrome client is also reinstalled.
          syncCookies(appContext, homeUrl);
          setupChromeClient();
          showRefreshing(false);
          swipeRefreshLayout.setRefreshing(false);
          // Before Lollipop, configWebSettings turns image loading off, and it is turned on here
          // after the page finishes, so images load after the text.
          if (!vbRelease.getSettings().getLoadsImagesAutomatically()) {
            vbRelease.getSettings().setLoadsImagesAutomatically(true);
          }
        }

        @Override public void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError e) {
          super.onReceivedError(view, request, e);
          showRefreshing(false);
          swipeRefreshLayout.setRefreshing(false);
          // From Lollipop on, only main-frame failures show the error view; a failed image or
          // script only stops the spinner.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (request.isForMainFrame()) {
              showErrorPage();
            }
          } else {
            showErrorPage();
          }
        }
      });
      vbRelease.addJavascriptInterface(new JsBridge(), "js_doClick");
    }
  }
  @SuppressLint("SetJavaScriptEnabled") private void configWebSettings() {
    vbRelease.getSettings().setJavaScriptEnabled(true);
    vbRelease.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    vbRelease.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    vbRelease.getSettings().setDatabasePath("/data/data/com.garnoren.recruitment/webViewCache");
    vbRelease.getSettings().setDomStorageEnabled(true);
    vbRelease.getSettings().setDatabaseEnabled(true);
    vbRelease.getSettings().setAllowFileAccess(true);
    // Pairs with onPageFinished: before Lollipop, image loading stays off until the first page has
    // finished.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      vbRelease.getSettings().setLoadsImagesAutomatically(true);
    } else {
      vbRelease.getSettings().setLoadsImagesAutomatically(false);
    }
    vbRelease.getSettings().setAllowFileAccessFromFileURLs(true);
    vbRelease.setHorizontalScrollBarEnabled(false);
    vbRelease.setVerticalScrollBarEnabled(false);

    // Cookies are set before the first load, so the first request already carries the user token.
    syncCookies(appContext, homeUrl);
    setupChromeClient();
    setupDownloadListener();
  }

  private void setupDownloadListener() {
    // Downloads are not saved by the WebView; the URL is handed to another app through a VIEW
    // intent.
    vbRelease.setDownloadListener(new DownloadListener() {
      @Override public void onDownloadStart(String url, String userAgent, String contentDisposition,
          String mimetype, long contentLength) {
        Intent download = new Intent(Intent.ACTION_VIEW);
        download.addCategory(Intent.CATEGORY_BROWSABLE);
        download.setData(Uri.parse(url));
        startActivity(download);
      }
    });
  }

  /**
   * Writes three name=value cookies for url: user_token from preferences (a fixed fallback string
   * when it is blank), app_port=android and app_version. createInstance and sync on
   * CookieSyncManager flush them to storage on older platform versions.
   */
  private void syncCookies(Context context, String url) {
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    String userToken = PrefsUtils.getString(context, "UserToken");
    cookieManager.setCookie(url, String.format("%s=%s", "user_token",
        AppHelper.isBlank(userToken) ? "DEFAULT_USER_TOKEN_PLACEHOLDER" : userToken));
    cookieManager.setCookie(url, String.format("%s=%s", "app_port", "android"));
    cookieManager.setCookie(url, String.format("%s=%s", "app_version",
        AppHelper.getVersionName(context)));
    CookieSyncManager.getInstance().sync();
  }

  private void setupChromeClient() {
    vbRelease.setWebChromeClient(new WebChromeClient() {
      @TargetApi(Build.VERSION_CODES.LOLLIPOP)
      @Override public boolean onShowFileChooser(WebView webView,
          ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // WebView expects each chooser callback to get exactly one value, so an older request that
        // is still pending gets null before the new callback replaces it; otherwise the earlier
        // file input would stay waiting.
        if (fileCallbackLollipop != null) {
          fileCallbackLollipop.onReceiveValue(null);
          fileCallbackLollipop = null;
        }
        fileCallbackLollipop = filePathCallback;
        // The intent is built from the page's accept types; request code 1 is what
        // onActivityResult matches.
        Intent intent = fileChooserParams.createIntent();
        try {
          startActivityForResult(intent, 1);
          return true;
        } catch (ActivityNotFoundException e) {
          fileCallbackLollipop = null;
          AppHelper.showToast(getString(R.string.open_pic_error));
          return false;
        }
      }

      // The alert is confirmed at once, so the script resumes without waiting for the dialog to
      // close.
      @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        showAlertDialog(getActivity(), message);
        result.confirm();
        return true;
      }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // A blank message cancels without a dialog, so confirm() in the page returns false;
        // otherwise a button press in showJsDialog decides the result.
        if (!AppHelper.isBlank(message)) {
          showJsDialog(message, result);
        } else {
          result.cancel();
        }
        return true;
      }

      @Override public boolean onJsPrompt(WebView view, String url, String message,
          String defaultValue, JsPromptResult result) {
        if (!AppHelper.isBlank(message)) {
          showJsDialog(message, result);
        } else {
          result.cancel();
        }
        return true;
      }
    });
  }

  /**
   * 处理选择图片后的结果
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // From Lollipop on, parseResult gives null unless the result is RESULT_OK with data. On older
    // versions, request code 2 passes the intent's data, or null when the result was cancelled,
    // and any other code shows a toast.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (requestCode == 1) {
        if (null == fileCallbackLollipop) {
          return;
        }
        fileCallbackLollipop.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        fileCallbackLollipop = null;
      }
    } else {
      if (requestCode == 2) {
        if (null == fileCallback) {
          return;
        }
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        fileCallback.onReceiveValue(result);
        fileCallback = null;
      } else {
        AppHelper.showToast(getString(R.string.choose_pic_error));
      }
    }
  }

  /**
   * The Confirm and Cancel buttons resolve the JsResult that the page's script is waiting on.
   */
  private void showJsDialog(String message, final JsResult result) {
    new AlertDialog.Builder(getActivity()).setTitle(R.string.hint)
        .setMessage(message)
        .setIcon(R.mipmap.ic_launcher_round)
        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            result.confirm();
          }
        })
        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            result.cancel();
          }
        })
        .create()
        .show();
  }

  public void loadUrl(String url) {
    // Null-guarded because the bound view may not exist when this is called from outside.
    if (vbRelease != null) {
      vbRelease.loadUrl(url);
    }
  }

  private void showRefreshing(final boolean refreshing) {
    // Posted to the layout's message queue, so the change is applied on a later pass of the UI
    // thread rather than at once.
    swipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        swipeRefreshLayout.setRefreshing(refreshing);
      }
    });
  }

  private void ensureErrorView() {
    if (errorView == null) {
      errorView = View.inflate(getActivity(), R.layout.view_load_error, null);
    }
  }

  private void showErrorPage() {
    // The WebView's children are cleared first, so repeated errors don't stack the view and
    // errorView is never added while it already has a parent.
    vbRelease.removeAllViews();
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    vbRelease.addView(errorView, 0, layoutParams);
  }

  private void clearPage() {
    vbRelease.removeAllViews();
  }

  private void openH5Page(String action, String title, String canPullDown) {
    Intent intent = new Intent(getActivity(), H5PageActivity.class);
    intent.putExtra("Action", action);
    intent.putExtra("Title", title);
    // "1" gives true; any other value, such as "0", gives false.
    if (canPullDown.equals("1")) {
      intent.putExtra("CanPullDown", true);
    } else {
      intent.putExtra("CanPullDown", false);
    }
    startActivity(intent);
  }

  private void openUrlPage(String url, String title, String canPullDown) {
    Intent intent = new Intent(getActivity(), H5PageActivity.class);
    // IsUrl marks the extra as a full address, unlike openH5Page, which passes a non-http action.
    intent.putExtra("IsUrl", true);
    intent.putExtra("UrlAddress", url);
    intent.putExtra("Title", title);
    if (canPullDown.equals("1")) {
      intent.putExtra("CanPullDown", true);
    } else {
      intent.putExtra("CanPullDown", false);
    }
    startActivity(intent);
  }

  /**
   * Exposed to page scripts as js_doClick.<method>(...); WebView calls these methods on its own
   * background thread, not the UI thread.
   */
  private final class JsBridge {
    @JavascriptInterface @SuppressLint("JavascriptInterface") public void backLogin() {
      Log.e("backLogin：", "Shop");
      // Opens the login screen with GoToMain set to 1.
      Intent intent = new Intent(getActivity(), LoginNewActivity.class);
      intent.putExtra("GoToMain", 1);
      startActivity(intent);
    }

    @JavascriptInterface @SuppressLint("JavascriptInterface") public void backHome() {

    }

    @JavascriptInterface @SuppressLint("JavascriptInterface") public void doCall(String phone) {
      // Opens the dialer with the number filled in; no call is placed until the user presses dial.
      Intent dialIntent =
          new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));//跳转到拨号界面，同时传递电话号码
      dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(dialIntent);
    }

    @JavascriptInterface @SuppressLint("JavascriptInterface") public void openBrowser(String url) {
      // An empty URL is ignored.
      if (!url.isEmpty()) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
      }
    }

    @JavascriptInterface @SuppressLint("JavascriptInterface")
    public void doPay(String type, String info) {
    }

    @JavascriptInterface @SuppressLint("JavascriptInterface")
    public void doShare(int type, String link) {
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Showing the fragment again reloads jobTypeUrl and reinstalls the client and bridge.
    if (!hidden) {
      initData();
    }
  }
}
