/*
 * Robolectric tests of the web page screen, driving its WebView through the clients its shadow
 * recorded. open builds the screen from an intent and keeps the WebView and its client in fields.
 * follow hands a link to shouldOverrideUrlLoading and returns whatever activity that started. Each
 * test calls open first, since the other helpers read those fields.
 */
package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The web page screen: its pages, the links in them, Back, downloads, location requests and a page
 * that fails to load.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    /**
     * The asset page the screen loads when its intent names no page; an internal link's path
     * replaces index.html within this folder.
     */
    private static final String PAGE = "file:///android_asset/Custompage_1591711460_625c486183/index.html";

    private Custompage_1591711460_625c486183 page;
    private WebView webView;
    private WebViewClient client;

    private void open(Intent intent) {
        page = Robolectric.buildActivity(Custompage_1591711460_625c486183.class, intent).setup().get();
        webView = page.findViewById(R.id.webView1);
        // The shadow keeps the client the screen installed, so the tests can call its callbacks
        // directly.
        client = shadowOf(webView).getWebViewClient();
    }

    /**
     * @return the intent the link started, or null when it started none.
     */
    private Intent follow(String url) {
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
        // Takes the next started intent off Robolectric's queue; null means the link was handled
        // without starting anything.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void loadsItsPageAndAnInternalLinkWithAPathOpensThatPage() {
        open(new Intent());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        Intent next = follow("andromo://Custompage_1591711460_625c486183/contact.html");
        assertEquals(Custompage_1591711460_625c486183.class.getName(), next.getComponent().getClassName());
        // The link's host names the screen class under the app package, and its path goes on as
        // the page extra.
        assertEquals("/contact.html", next.getStringExtra("com.ixlerel.dev19481.app779589.NAVIGATION_PAGE"));
        open(next);
        assertEquals("file:///android_asset/Custompage_1591711460_625c486183/contact.html",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backWalksThePageHistoryBeforeItLeavesTheScreen() {
        open(new Intent());
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory("file:///android_asset/webkit/");

        // History holds two entries, so the first Back steps to PAGE and keeps the screen open;
        // the second finishes the screen after exactly one goBack.
        pressBack();
        assertEquals(PAGE, webView.getOriginalUrl());
        assertFalse(page.isFinishing());

        pressBack();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backLeavesTheScreenOnceThePagesRenderProcessIsGone() {
        open(new Intent());
        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory("file:///android_asset/webkit/");

        // Returning true reports the crash as handled. Back is then expected to finish the screen
        // at once, even though the history is still two entries deep.
        assertTrue(client.onRenderProcessGone(webView, null));
        pressBack();

        assertTrue(page.isFinishing());
    }

    private void pressBack() {
        // Both halves of the key press are sent, so the screen sees whichever event it acts on.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aDownloadIsHandedToAnAppWithItsType() {
        open(new Intent());

        shadowOf(webView).getDownloadListener().onDownloadStart("https://www.example.org/a.pdf", "agent",
                "attachment", "application/pdf", 100);

        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.example.org/a.pdf"), view.getData());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void aPagesLocationRequestIsRefusedWithoutAsking() {
        open(new Intent());
        List<Boolean> answers = new ArrayList<>();

        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.example.org",
                (origin, allow, retain) -> answers.add(allow));

        assertEquals(Arrays.asList(false), answers);
        // No runtime permission is requested either, so the page is refused without any prompt.
        assertNull(shadowOf(page).getLastRequestedPermission());
    }

    @Test
    public void linksOpenTheirAppsOrSayWhyNot() {
        open(new Intent());

        Intent dial = follow("tel:555-0100");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number must read back unchanged as the scheme-specific part of the dial intent's
        // data.
        assertEquals("555-0100", dial.getData().getSchemeSpecificPart());
        assertEquals(Uri.parse("mailto:someone@example.com"), follow("mailto:someone@example.com").getData());
        assertEquals(Uri.parse("market://details?id=x.y"), follow("market://details?id=x.y").getData());
        Intent screen = follow("andromo://Photogallery_1591684219_e9838b5ae6");
        assertEquals(Photogallery_1591684219_e9838b5ae6.class.getName(), screen.getComponent().getClassName());
        assertFalse(screen.hasExtra("com.ixlerel.dev19481.app779589.NAVIGATION_PAGE"));
        Intent web = follow("HTTP://example.com/a");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The upper-case scheme comes out in lower case, as Uri.normalizeScheme produces.
        assertEquals(Uri.parse("http://example.com/a"), web.getData());

        assertNull(follow("andromo://NoSuchScreen"));
        assertEquals("Failed to open andromo://NoSuchScreen", ShadowToast.getTextOfLatestToast());
        // From here on, Robolectric resolves intents only to activities it knows, so the geo link
        // finds no app and the screen shows its message instead.
        shadowOf(page.getApplication()).checkActivities(true);
        assertNull(follow("geo:0,0?q=park"));
        assertEquals("No app found to open the map location", ShadowToast.getTextOfLatestToast());

        // A web link with no host is left to the page.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http:/a"));
    }

    @Test
    public void aFailedPageIsSwappedForTheDialogWhoseRetryReloadsIt() {
        open(new Intent());
        client.onPageStarted(webView, PAGE, null);

        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);

        // The failed page is replaced by about:blank behind the dialog, and Retry must load the
        // URL recorded by onPageStarted.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posted to the main looper, before the load is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsTheCurrentPage() {
        open(new Intent());
        client.onPageStarted(webView, PAGE, null);
        // After this load, the last loaded URL differs from the page that onPageStarted recorded,
        // so the check below shows that refresh reloads PAGE.
        webView.loadUrl("about:blank");

        shadowOf(page).clickMenuItem(R.id.refresh);

        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
    }
}
