package com.ixlerel.dev19481.app779589;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixlerel.dev19481.app779589.ads.AdPlacement;

/**
 * Loads the screens' ads through the ad network's interstitial helper.
 */
public final class AdLoader {

    private static InterstitialHelperBase interstitial;

    private AdLoader() {
    }

    static synchronized InterstitialHelperBase getInterstitial() {
        if (interstitial == null) {
            interstitial = new StandInInterstitialHelper();
        }
        return interstitial;
    }

    /**
     * Asks the network for the next interstitial.
     */
    public static void requestLoad() {
        getInterstitial().load();
    }

    /**
     * Fills the layout with the placement's ad. The stand-in network has none, so the empty
     * layout is taken out of the screen.
     */
    public static void loadAd(Activity activity, LinearLayout layout, AdPlacement placement) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
