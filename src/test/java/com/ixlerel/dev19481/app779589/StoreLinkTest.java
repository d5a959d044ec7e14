/*
 * Checks two store entries by calling runIntent on a fresh start screen and reading the data of
 * the started intent. Googleplay_1591711294_4c7eb0a342 builds links with the app's id, and
 * Googleplay_1591711425_a06c271601 builds developer-page links. installAppFor registers a fake app
 * that answers view intents, so each test decides which links resolve: a market app, an amzn app
 * on an Amazon manufacturer, or no app at all. A link that no app takes falls back to a web page,
 * and the Amazon developer case ends in a toast with nothing started.
 */
package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * The two store links, on a device with a Play store app, on an Amazon device and with no store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    /**
     * The app's package name, which the store links carry as their id.
     */
    private static final String APP_ID = "com.ixlerel.dev19481.app779589";

    private Activity dashboard;

    @Before
    public void setUp() {
        // Each test gets a new start screen, so intents started in one test are never read in the
        // next.
        dashboard = Robolectric.setupActivity(DashboardActivity.class);
    }

    /**
     * Installs an app that views links of the scheme, and of the host when one is given.
     */
    private void installAppFor(String scheme, String host) {
        // Every filter is attached to one fake component; because it is added only if absent, a
        // test may call this more than once.
        ComponentName app = new ComponentName("store.app", "store.app.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // With no host the filter matches any link of the scheme, which the amzn case relies on.
        if (host != null) {
            filter.addDataAuthority(host, null);
        }
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private String opened() {
        return shadowOf(dashboard).getNextStartedActivity().getDataString();
    }

    @Test
    public void playStoreOpensTheMarketLinkOrItsWebPage() {
        // Only market links with host "details" resolve. The developer entry therefore falls back
        // to a web page, and here that page is http, unlike the https pages opened when no store
        // app is installed.
        installAppFor("market", "details");

        new Googleplay_1591711294_4c7eb0a342().runIntent(dashboard);
        assertEquals("market://details?id=" + APP_ID, opened());
        // The store app takes no developer pages.
        new Googleplay_1591711425_a06c271601().runIntent(dashboard);
        assertEquals("http://play.google.com/store/apps/developer?id=ixlerel", opened());
    }

    @Test
    public void amazonDeviceOpensTheAmazonAppLinkOrSaysItHasNone() {
        // The manufacturer alone switches the links to the Amazon forms; with no amzn app
        // installed, the app entry falls back to its web page.
        ShadowBuild.setManufacturer("Amazon");

        new Googleplay_1591711294_4c7eb0a342().runIntent(dashboard);
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + APP_ID, opened());
        // Once an app takes amzn links, the same entry opens the app link instead.
        installAppFor("amzn", null);
        new Googleplay_1591711294_4c7eb0a342().runIntent(dashboard);
        assertEquals("amzn://apps/android?p=" + APP_ID, opened());

        // The developer entry has no Amazon link in either form, so it starts nothing and shows
        // the toast.
        new Googleplay_1591711425_a06c271601().runIntent(dashboard);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Unable to open market link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoStoreAppTheWebPageOpens() {
        // Nothing is installed, so both entries open their https web pages directly.
        new Googleplay_1591711294_4c7eb0a342().runIntent(dashboard);
        assertEquals("https://play.google.com/store/apps/details?id=" + APP_ID, opened());
        new Googleplay_1591711425_a06c271601().runIntent(dashboard);
        assertEquals("https://play.google.com/store/apps/developer?id=ixlerel", opened());
    }
}
