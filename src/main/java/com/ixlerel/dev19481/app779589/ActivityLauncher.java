package com.ixlerel.dev19481.app779589;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen once the interstitial ad is done with.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        AdLoader.getInterstitial().show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
