/*
 * Start screen that lists the app's entries and opens the tapped one. onCreate lets the base class
 * set the theme and content view first, then fills the list with titles resolved from
 * ENTRY_TITLES. A tap maps the row position straight back into ENTRY_CLASSES, the same positions
 * AppConfig.getContentId reports. Entries that are Activity subclasses start through
 * ActivityLauncher, behind the interstitial; the other entries run their own intent.
 */
package com.ixlerel.dev19481.app779589;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen: lists the app's entries by title and opens the one tapped.
 */
public class DashboardActivity extends AndromoActivity implements AdapterView.OnItemClickListener {

    /**
     * The entries in the order they are listed; a screen's position here is its content id.
     */
    static final Class<?>[] ENTRY_CLASSES = {
            Photogallery_1591665500_7b6b1781cc.class,
            Photogallery_1591684219_e9838b5ae6.class,
            Photogallery_1591686563_0ff83afe18.class,
            Photogallery_1591688087_765827e47d.class,
            Custompage_1591711460_625c486183.class,
            Googleplay_1591711294_4c7eb0a342.class,
            Googleplay_1591711425_a06c271601.class,
    };

    /**
     * Must keep the same length and order as ENTRY_CLASSES, because row i shows title i and opens
     * class i; an extra title would add a row whose tap indexes past the end of ENTRY_CLASSES.
     */
    private static final int[] ENTRY_TITLES = {
            R.string.Photogallery_1591665500_7b6b1781cc_activity_title,
            R.string.Photogallery_1591684219_e9838b5ae6_activity_title,
            R.string.Photogallery_1591686563_0ff83afe18_activity_title,
            R.string.Photogallery_1591688087_765827e47d_activity_title,
            R.string.Custompage_1591711460_625c486183_activity_title,
            R.string.Googleplay_1591711294_4c7eb0a342_activity_title,
            R.string.Googleplay_1591711425_a06c271601_activity_title,
    };

    private static ParentChecker parentChecker = new ParentChecker();

    @Override
    protected void setContentView() {
        setContentView(R.layout.dashboard);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls the setContentView() override, so dashboardList can only be
        // found after this call.
        super.onCreate(savedInstanceState);

        String[] titles = new String[ENTRY_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(ENTRY_TITLES[i]);
        }
        ListView list = findViewById(R.id.dashboardList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> entry = ENTRY_CLASSES[position];
        // Example: row 4 yields Custompage_1591711460_625c486183, which opens through
        // ActivityLauncher when it is an Activity subclass; any non-activity entry other than
        // Googleplay_1591711294_4c7eb0a342 falls through to the last branch.
        if (Activity.class.isAssignableFrom(entry)) {
            ActivityLauncher.start(this, new Intent(this, entry));
        } else if (entry == Googleplay_1591711294_4c7eb0a342.class) {
            new Googleplay_1591711294_4c7eb0a342().runIntent(this);
        } else {
            new Googleplay_1591711425_a06c271601().runIntent(this);
        }
    }

    @Override
    protected boolean isParentReachable() {
        // This is true only when some name in activity_000_classes, other than this class's own
        // name, loads as a class. The base class then shows Up, and pressing Up starts the first
        // name in that array.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
