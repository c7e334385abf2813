/*
 * Exercises the web page screen: how it builds the address from its extras, sets cookies, routes
 * links and answers the page's script through the bridge registered as js_doClick. open builds the
 * activity and runs the main looper so that work posted during setup is done before the
 * assertions. js invokes bridge methods by reflection and runs the looper again, and link asks the
 * WebViewClient whether it takes over an address. Results of started activities are fed back
 * through the activity shadow, and the WebChromeClient callbacks are called directly with
 * hand-made results.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;
import com.garnoren.recruitment.View.WebViewForScroll;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Map;

public class H5PageActivityTest extends AppTestBase {
    private H5PageActivity activity;
    private WebViewForScroll web;

    private void open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5PageActivity.class).putExtras(extras);
        activity = Robolectric.buildActivity(H5PageActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.vb_content);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void openUrl(String url) {
        // Passes the full address as UrlAddress with IsUrl set; the Title extra is shown until the
        // page reports its own title.
        open(new Intent().putExtra("IsUrl", true).putExtra("UrlAddress", url).putExtra("Title", "标题"));
    }

    private ShadowWebView shadow() {
        return shadowOf((WebView) web);
    }

    /** Calls the page's JS bridge method as the page's script would. */
    private void js(String method, Object... args) throws Exception {
        // The first method with a matching name and argument count is called. The looper is idled
        // afterwards so that work the bridge posts to the main thread has run before the
        // assertions.
        Object bridge = shadow().getJavascriptInterface("js_doClick");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    private boolean link(String url) {
        // True means the screen handled the address itself; false leaves it to the WebView.
        return shadow().getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void aUrlLoadsWithTheUsersCookiesAndItsTitle() throws Exception {
        // Logs in first so that a token exists to be put into the cookies.
        login("13800000001", "123456");
        openUrl("http://web.recruit.example/Main/page.aspx");
        assertEquals("http://web.recruit.example/Main/page.aspx", shadow().getLastLoadedUrl());
        assertEquals("标题", text(activity, R.id.top_center_tv));
        // The cookies are read for the jobs.example site, not the page's host, and carry the
        // token, the platform and the app version.
        String cookies = CookieManager.getInstance().getCookie("http://jobs.example/");
        assertTrue(cookies.contains("user_token=" + PrefsUtils.getString(activity, "UserToken")));
        assertTrue(cookies.contains("app_port=android") && cookies.contains("app_version=1.0"));
        assertTrue(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_Layout)).isEnabled());
        // The title the page reports replaces the one from the extras.
        shadow().getWebChromeClient().onReceivedTitle(web, "网页标题");
        assertEquals("网页标题", text(activity, R.id.top_center_tv));
        // A finished page load stops the refresh indicator.
        shadow().getWebViewClient().onPageFinished(web, shadow().getLastLoadedUrl());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_Layout)).isRefreshing());
    }

    @Test
    public void anActionLoadsUnderTheSiteAndMayForbidPullingDown() {
        open(new Intent().putExtra("Action", "Main/list.aspx").putExtra("CanPullDown", false));
        assertEquals("http://jobs.example/Main/list.aspx", shadow().getLastLoadedUrl());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_Layout)).isEnabled());
    }

    @Test
    public void jsLinksOpenPagesAndABackRefreshReloads() {
        openUrl("http://web.recruit.example/a.aspx");
        // Everything after URL= is taken as the address, so &Title=B stays part of it; pulling
        // down stays allowed unless the link turns it off.
        assertTrue(link("js://webView?URL=http://web.recruit.example/b.aspx&Title=B"));
        Intent plain = nextStarted(activity);
        assertEquals("http://web.recruit.example/b.aspx&Title=B", plain.getStringExtra("UrlAddress"));
        assertTrue(plain.getBooleanExtra("CanPullDown", false));

        // canPulldown=0 turns pulling down off in the new page, and backRefesh=1 starts that page
        // for a result.
        assertTrue(link("js://webView?URL=http://web.recruit.example/c.aspx&canPulldown=0&backRefesh=1"));
        Intent forResult = nextStartedForResult(activity);
        assertFalse(forResult.getBooleanExtra("CanPullDown", true));
        // The page is moved away first so that the reload on the returned result shows up as the
        // original address coming back.
        web.loadUrl("about:blank");
        shadowOf(activity).receiveResult(forResult, Activity.RESULT_OK, null);
        assertEquals("http://web.recruit.example/a.aspx", shadow().getLastLoadedUrl());

        // A relative address opens the new page through Action instead of UrlAddress.
        assertTrue(link("js://webView?URL=Main/d.aspx&Title=D"));
        assertEquals("Main/d.aspx", nextStarted(activity).getStringExtra("Action"));
        assertTrue(link("js://other?URL=x"));
        assertEquals(activity.getString(R.string.url_empty), toast());
        // An ordinary address on the app's site stays in this WebView.
        assertFalse(link("http://web.recruit.example/e.aspx"));

        // An address outside the app's sites opens in the browser, away from the bridge.
        assertTrue(link("js://webView?URL=http://elsewhere.example/x.aspx&Title=X"));
        Intent outside = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://elsewhere.example/x.aspx&Title=X", outside.getDataString());
        assertTrue(link("http://elsewhere.example/y.aspx"));
        assertEquals("http://elsewhere.example/y.aspx", nextStarted(activity).getDataString());
    }

    @Test
    public void theBridgeNavigates() throws Exception {
        openUrl("http://web.recruit.example/a.aspx");
        // Each bridge call that opens a screen is checked through the next started intent;
        // startJobDetail and startMap start theirs for a result.
        js("backLogin");
        assertEquals(LoginNewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        js("startJobDetail", "3");
        assertEquals("3", nextStartedForResult(activity).getStringExtra("jobId"));
        js("openBrowser", "http://www.example.com/");
        assertEquals("http://www.example.com/", nextStarted(activity).getDataString());
        js("doCall", "075512345678");
        assertEquals("tel:075512345678", nextStarted(activity).getDataString());
        js("startMap", "深圳北站", "广东省,深圳市,龙华区,致远中路28号", "22.6093", "114.0291");
        Intent map = nextStartedForResult(activity);
        assertEquals(AddressSelcetActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("22.6093", map.getStringExtra("lat"));
        // The picked place goes back to the page as a getMapDetail call with the title, latitude,
        // longitude and address, in that order.
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", "广东省,深圳市")
                .putExtra("lat", "22.6").putExtra("lng", "114.0").putExtra("title", "深圳北站"));
        assertEquals("javascript:getMapDetail('深圳北站','22.6','114.0','广东省,深圳市')", shadow().getLastEvaluatedJavascript());
        js("backHome");
        // backHome opens the main screen and finishes this one.
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBridgeHandsBackResultsAndState() throws Exception {
        openUrl("http://web.recruit.example/reg.aspx");
        js("backRefesh");
        // backRefesh only sets RESULT_OK for the opener.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        js("doPay", "1", "http://web.recruit.example/order.aspx");
        // doPay keeps the order address in the preferences under AllOrderUrl.
        assertEquals("http://web.recruit.example/order.aspx", PrefsUtils.getString(activity, "AllOrderUrl"));
        js("isShow", "筛选");
        // isShow reveals the top-right button with the given text, and pressing the button calls
        // slide(true) in the page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_right_tv).getVisibility());
        assertEquals("筛选", text(activity, R.id.top_right_tv));
        click(activity.findViewById(R.id.top_right_tv));
        assertEquals("javascript:slide(true)", shadow().getLastEvaluatedJavascript());
        js("startLogin", "13800000009", "abc123");
        // startLogin hands the password back in the result under pwd and closes the page.
        assertEquals("abc123", shadowOf(activity).getResultIntent().getStringExtra("pwd"));
        assertTrue(activity.isFinishing());

        openUrl("http://web.recruit.example/pay.aspx");
        js("doFinishH5", "1");
        // doFinishH5 with 1 records in the preferences that the H5 page must refresh, and closes
        // this page.
        assertEquals("true", PrefsUtils.getString(activity, "RefreshH5Page"));
        assertTrue(activity.isFinishing());
        H5PageActivity first = activity;
        openUrl("http://web.recruit.example/pay2.aspx");
        js("doFinishH5", "0");
        // doFinishH5 with 0 also closes the page, and FinishPage does the same.
        assertTrue(activity.isFinishing() && first.isFinishing());
        openUrl("http://web.recruit.example/pay3.aspx");
        js("FinishPage");
        assertTrue(activity.isFinishing());
    }

    /** What the page's script got back from the JS dialogs it confirmed. */
    private final StringBuilder answers = new StringBuilder();

    /**
     * Appends confirm; for each dialog result the user confirmed and nothing for a cancelled one,
     * so the confirmations can be compared as a single string.
     */
    private final JsResult.ResultReceiver receiver = result -> answers.append(result.getResult() ? "confirm;" : "");

    @Test
    public void jsDialogsAskTheUser() {
        openUrl("http://web.recruit.example/a.aspx");
        // The page must have finished loading before its dialogs are raised.
        shadow().getWebViewClient().onPageFinished(web, shadow().getLastLoadedUrl());
        // Returning true means the screen shows its own dialog carrying the alert's message.
        assertTrue(shadow().getWebChromeClient().onJsAlert(web, "u", "已保存", new JsResult(receiver)));
        assertEquals("已保存", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        JsResult confirm = new JsResult(receiver);
        shadow().getWebChromeClient().onJsConfirm(web, "u", "确定删除？", confirm);
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button cancels the confirm result.
        assertTrue(shadowOf(confirm).wasCancelled());
        shadow().getWebChromeClient().onJsPrompt(web, "u", "继续？", "", new JsPromptResult(receiver));
        click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the alert and the prompt were confirmed, so exactly two entries are expected.
        assertEquals("confirm;confirm;", answers.toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFileChooserHandsBackThePickedFile() {
        openUrl("http://web.recruit.example/upload.aspx");
        shadow().getWebViewClient().onPageFinished(web, shadow().getLastLoadedUrl());
        // A one-element array lets the lambda store the URIs the chooser hands back.
        final Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        shadow().getWebChromeClient().onShowFileChooser(web, callback, null);
        Intent chooser = nextStartedForResult(activity);
        // The picker is started for a result as an ACTION_CHOOSER intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);

        shadow().getWebChromeClient().onShowFileChooser(web, callback, null);
        shadowOf(activity).receiveResult(nextStartedForResult(activity), Activity.RESULT_CANCELED, null);
        // Cancelling hands null to the callback.
        assertNull(got[0]);

        // The camera hands back an intent without data: the photo it took is the file.
        shadow().getWebChromeClient().onShowFileChooser(web, callback, null);
        shadowOf(activity).receiveResult(nextStartedForResult(activity), Activity.RESULT_OK, new Intent());
        // A result without data yields the file of the photo taken, whose name is IMG_ followed by
        // any text and .jpg.
        assertTrue(got[0][0].getLastPathSegment().matches("IMG_.*\\.jpg"));
    }

    /**
     * Builds a GET request for a fixed page address; the only part that varies is whether it is
     * for the main frame.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("http://web.recruit.example/a.aspx");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    /**
     * A fixed error that onReceivedError receives in both cases of the error test.
     */
    private static final WebResourceError ERROR = new WebResourceError() {
        public int getErrorCode() {
            return -2;
        }

        public CharSequence getDescription() {
            return "net::ERR_NAME_NOT_RESOLVED";
        }
    };

    @Test
    public void aMainFrameErrorShowsTheErrorPage() {
        openUrl("http://web.recruit.example/a.aspx");
        // An error for a sub-resource leaves the page alone; only a main-frame error adds the
        // error view inside the WebView.
        shadow().getWebViewClient().onReceivedError(web, request(false), ERROR);
        assertEquals(0, web.getChildCount());
        shadow().getWebViewClient().onReceivedError(web, request(true), ERROR);
        assertEquals(1, web.getChildCount());
        assertEquals("页面加载失败，请下拉刷新重试", ((android.widget.TextView) ((android.view.ViewGroup) web.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void sharingAndSavingAnImageGoThroughItsDownload() throws Exception {
        openUrl("http://web.recruit.example/poster.aspx");
        // The page's script calls the bridge on a thread of its own.
        Object bridge = shadow().getJavascriptInterface("js_doClick");
        Method share = bridge.getClass().getMethod("doShare", String.class, String.class, String.class);
        share.setAccessible(true);
        final Exception[] failure = new Exception[1];
        Thread page = new Thread(() -> {
            try {
                share.invoke(bridge, "海报", "分享", server.baseUrl() + "/img/share_logo.png");
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        // Joining the thread and then idling the main looper lets the share dialog appear before
        // its WeChat option is clicked.
        page.start();
        page.join();
        // An exception from the call is kept in failure and fails the test here.
        assertNull(failure[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Choosing WeChat downloads the picture first; without WeChat installed, a toast asks for
        // it to be installed.
        click(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView().findViewById(R.id.ll_wechat));
        waitUntil(() -> "请先安装微信！".equals(toast()));
        // The save-failure toast would show if the text were downloaded instead of the picture.
        assertFalse("the picture, not the text, is downloaded", org.robolectric.shadows.ShadowToast.showedToast("保存图片失败，请稍后再试"));

        js("doSaveImage", server.baseUrl() + "/img/share_logo.png");
        // Saving needs the storage permission, which is granted after the call so that the screen
        // asks for it first.
        grantPermissions(activity);
        waitUntil(() -> "保存成功".equals(toast()));
        // The picture is written into the jobapp folder of external storage, under a name ending
        // in wechat_share.png.
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "jobapp").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("wechat_share.png"));

        // A missing image gives the save-failure toast as well as the download-failure toast.
        js("doSaveImage", server.baseUrl() + "/img/missing.png");
        waitUntil(() -> "保存失败，稍后再试".equals(toast()));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("保存图片失败，请稍后再试"));
    }
}
