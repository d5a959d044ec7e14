package com.ixlerel.dev19481.app779589;

import android.app.Activity;

/**
 * STAND-IN for the ad network's interstitial, which is not rebuilt here: it never has an ad. Its
 * state stays NONE, nothing is shown, and a load asks nothing of anyone; it only counts the
 * requests.
 */
class StandInInterstitialHelper extends InterstitialHelperBase {

    int loadRequests;

    @Override
    protected void load() {
        loadRequests++;
    }

    @Override
    protected boolean canShowFrom(Activity activity) {
        return false;
    }

    @Override
    protected boolean attemptShow() {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.NONE;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }
}
