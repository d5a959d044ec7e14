package com.ixlerel.dev19481.app779589;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail overrides, sets the content view, sets up the action
 * bar with Up to the parent screen, and logs each screen shown.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    private static final String TAG = "AndromoActivity";

    protected abstract void setContentView();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * The style a detail screen lays over the theme.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called by the ad layer when a delayed ad may be loaded.
     */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            } else if (isParentReachable()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No analytics service here: the screen view goes to the log instead.
        Log.i(TAG, getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            } catch (ClassNotFoundException e) {
                // no such screen: handled as any other item
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a screen can navigate up to one of its parents.
     */
    public static class ParentChecker {

        public ParentChecker() {
        }

        /**
         * True for the "material" navigation style when one of the activity's parent class names
         * names a class of the app other than the activity's own.
         */
        public boolean isReachable(AndromoActivity activity, String style) {
            if (!"material".equals(style)) {
                return false;
            }
            for (String className : activity.getParentClassNamesArray()) {
                if (!className.equals(activity.getClass().getName())) {
                    try {
                        Class.forName(className);
                        return true;
                    } catch (ClassNotFoundException e) {
                        // not a class of the app
                    }
                }
            }
            return false;
        }
    }
}
