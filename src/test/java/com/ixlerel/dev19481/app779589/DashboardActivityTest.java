/*
 * Checks the start screen under Robolectric. Its list must show seven entries in a fixed order.
 * The first five taps start the matching class from DashboardActivity.ENTRY_CLASSES, and the sixth
 * opens a view intent for the app's store page. A grid and a viewer must both go back to the start
 * screen through the action bar's up button. AndromoActivity.ParentChecker must report a parent
 * for a gallery under "material" only, and none for the start screen. Each test builds its own
 * activity, so no screen state carries from one test to the next.
 */
package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start screen and the way back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void listsTheEntriesAndATapOpensEach() {
        // setupActivity runs the activity through create, start and resume, so the list adapter is
        // filled before it is read.
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        ListView list = dashboard.findViewById(R.id.dashboardList);
        String[] titles = {"Gallery 1", "Gallery 2", "Gallery 3", "Gallery 4", "About", "Rate this app", "More apps"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getAdapter().getItem(i));
        }

        // Only positions 0 to 4 are screens of the app listed in ENTRY_CLASSES.
        // getNextStartedActivity takes one intent off the queue per call, so each assertion sees
        // the intent of its own tap.
        for (int i = 0; i < 5; i++) {
            list.performItemClick(null, i, i);
            assertEquals(DashboardActivity.ENTRY_CLASSES[i].getName(),
                    shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // The sixth entry, position 5, starts no screen of the app but an ACTION_VIEW intent whose
        // data is the store page.
        list.performItemClick(null, 5, 5);
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.ixlerel.dev19481.app779589"),
                store.getData());
    }

    @Test
    public void upFromAGridAndFromAViewerReturnsToTheStartScreen() {
        // One grid screen and one viewer screen go through the same up checks, so both kinds of
        // screen are covered by one loop.
        for (Class<? extends Activity> screen : new Class[] {
                Photogallery_1591686563_0ff83afe18.class, Photogallery_1591665500_7b6b1781cc_Content.class}) {
            AppCompatActivity activity = (AppCompatActivity) Robolectric.setupActivity(screen);
            ActionBar actionBar = activity.getSupportActionBar();
            assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

            // Clicking android.R.id.home is how a tap on the action bar's up arrow reaches the
            // activity.
            shadowOf(activity).clickMenuItem(android.R.id.home);

            Intent up = shadowOf(activity).getNextStartedActivity();
            assertEquals(DashboardActivity.class.getName(), up.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TOP brings back the start screen already on the stack instead of
            // stacking a new one, and the screen being left must also be finishing.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void theStartScreenHasNoParentToGoUpTo() {
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);

        // The string argument changes the answer: a gallery has a reachable parent under
        // "material" but not under "holo", and the start screen has none under "material", which
        // matches its missing up arrow.
        assertFalse(new AndromoActivity.ParentChecker().isReachable(dashboard, "material"));
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        AndromoActivity gallery = Robolectric.setupActivity(Photogallery_1591688087_765827e47d.class);
        assertTrue(new AndromoActivity.ParentChecker().isReachable(gallery, "material"));
        assertFalse(new AndromoActivity.ParentChecker().isReachable(gallery, "holo"));
    }
}
