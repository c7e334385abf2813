package com.garnoren.recruitment.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.garnoren.common.util.PrefsUtils;
import com.garnoren.recruitment.Activity.H5PageActivity;
import com.garnoren.recruitment.Activity.LoginNewActivity;
import com.garnoren.recruitment.Activity.MainActivity;
import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

public class ReleaseFragmentTest extends AppTestBase {

    @Test
    public void theJobTypePageLoadsWithItsLinksAndBridge() throws Exception {
        login("13900000001", "654321");
        // The fake server's version array is emptied before the activity is built, so any version
        // request made at startup is answered with an empty list.
        server.data().getJSONArray("version").clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(AppTestBase::answered);
        WebView web = activity.findFragment(ReleaseFragment.class).getView().findViewById(R.id.vb_content);
        ShadowWebView shadow = shadowOf(web);
        // The double slash is part of the address exactly as loaded, so an assertion on a
        // normalised form of it would fail.
        assertEquals("http://recruit-portal.example//Main/qiye/jobType.aspx", shadow.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("http://recruit-portal.example/")
                .contains("user_token=" + PrefsUtils.getString(activity, "UserToken")));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "js://webView?URL=http://web.recruit.example/post.aspx&Title=发布"));
        Intent page = nextStarted(activity);
        assertEquals(H5PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.recruit.example/post.aspx&Title=发布", page.getStringExtra("UrlAddress"));
        // A relative URL goes out as the Action extra instead, and canPulldown=0 becomes a
        // CanPullDown extra of false.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "js://webView?URL=Main/qiye/list.aspx&canPulldown=0"));
        Intent action = nextStarted(activity);
        assertEquals("Main/qiye/list.aspx", action.getStringExtra("Action"));
        assertTrue(!action.getBooleanExtra("CanPullDown", true));
        // An address outside the app's sites opens in the browser, away from the bridge.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "js://webView?URL=http://elsewhere.example/x.aspx"));
        Intent outside = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://elsewhere.example/x.aspx", outside.getDataString());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/y.aspx"));
        assertEquals("http://elsewhere.example/y.aspx", nextStarted(activity).getDataString());
        // An address on the portal host is not overridden (false is returned), so the web view
        // loads it itself.
        assertTrue(!shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://recruit-portal.example/Main/qiye/b.aspx"));

        // The bridge is fetched by the name it was registered under and invoked reflectively, as
        // page script would call it.
        Object bridge = shadow.getJavascriptInterface("js_doClick");
        call(bridge, "backLogin");
        assertEquals(LoginNewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        call(bridge, "doCall", "075512345678");
        assertEquals("tel:075512345678", nextStarted(activity).getDataString());
        call(bridge, "openBrowser", "http://www.example.com/");
        assertEquals("http://www.example.com/", nextStarted(activity).getDataString());

        // onPageFinished is driven by hand with the last loaded address, standing in for the page
        // lifecycle before the alert.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        // The JsResult listener does nothing; only the dialog's message text is checked.
        shadow.getWebChromeClient().onJsAlert(web, "u", "职位已保存", new android.webkit.JsResult(result -> { }));
        assertEquals("职位已保存", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // Loading about:blank first makes the final assertion prove a reload: switching to rb_4
        // and back to rb_6 must load the start page again for getLastLoadedUrl to return it.
        web.loadUrl("about:blank");
        click(activity.findViewById(R.id.rb_4));
        click(activity.findViewById(R.id.rb_6));
        assertEquals(View.VISIBLE, activity.findFragment(ReleaseFragment.class).getView().getVisibility());
        assertEquals("http://recruit-portal.example//Main/qiye/jobType.aspx", shadow.getLastLoadedUrl());
    }

    /**
     * Invokes the first public method, inherited ones included, whose name matches. Overloads are
     * not told apart, and a name with no match fails the test with that name as the message.
     */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError(name);
    }
}
