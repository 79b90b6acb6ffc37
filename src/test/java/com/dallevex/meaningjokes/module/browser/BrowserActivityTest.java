/*
 * Tests BrowserActivity as started by JokeNavigator.openWebPage from a bare host activity.
 * Robolectric's ShadowWebView is used to read the loaded URL, drive the WebChromeClient's progress
 * and title callbacks, and fake back history. The toolbar's back, close and copy buttons are
 * clicked directly. A logged-in session must have its cookies set for the page's URL. Every test
 * opens the same PAGE on the local server.
 */
package com.dallevex.meaningjokes.module.browser;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.net.retrofit.RequestHeaders;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.util.JokeNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Same host and port as the local server the other tests reach.
     */
    private static final String PAGE = "http://127.0.0.1:18080/h5/joke/1";

    @Rule
    public AppRule rule = new AppRule();

    /**
     * The host activity only starts the browser. follow builds the BrowserActivity from the intent
     * that was started. An empty title lets the page's own title take over.
     */
    private BrowserActivity open(String title) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JokeNavigator.openWebPage(host, title, PAGE);
        return AppRule.follow(BrowserActivity.class);
    }

    @Test
    public void loadsThePageAndTakesItsTitleAndProgress() {
        // Empty title, so the title row follows the page's onReceivedTitle.
        BrowserActivity activity = open("");
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // A secure page may pull in nothing over plain http.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Below 100 the bar stays visible and shows the value; at 100 it is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(web, "段子");
        assertEquals("段子", ((TextView) activity.findViewById(R.id.comm_title_tv)).getText().toString());
    }

    @Test
    public void givenTitleStays() {
        BrowserActivity activity = open("服务协议");
        WebView web = activity.findViewById(R.id.webview);
        // A non-empty title given at open wins over the title the page reports.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "段子");
        assertEquals("服务协议", ((TextView) activity.findViewById(R.id.comm_title_tv)).getText().toString());
    }

    @Test
    public void backGoesThroughHistoryThenCloses() {
        BrowserActivity activity = open("");
        WebView web = activity.findViewById(R.id.webview);
        // With two history entries, the first back press calls goBack and keeps the activity open.
        // The second press finds no further history and finishes.
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory("http://127.0.0.1:18080/h5/joke/2");
        activity.findViewById(R.id.comm_back_btn).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.comm_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeFinishes() {
        BrowserActivity activity = open("");
        activity.findViewById(R.id.comm_close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyPutsTheUrlOnTheClipboard() {
        BrowserActivity activity = open("");
        // Copy puts PAGE on the clipboard and shows the url_copy toast.
        activity.findViewById(R.id.comm_copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.url_copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInSessionCookieIsSetForThePage() {
        // Login has to happen before open so the cookies are in place when the page loads.
        AppRule.loginAs("joker", "123456");
        open("");
        String cookies = CookieManager.getInstance().getCookie(PAGE);
        // The whole cookie string is passed as the failure message, so a mismatch shows what was
        // actually set.
        assertTrue(cookies, cookies.contains("jk_uid=" + LoginHelper.getJkUid()));
        assertTrue(cookies, cookies.contains("X-UA=" + RequestHeaders.getUserAgent()));
    }
}
