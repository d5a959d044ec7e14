package com.ixlerel.dev19481.app779589;

/**
 * The states of an interstitial ad, as InterstitialHelperBase compares them.
 */
public final class AdState {
    public static final int NONE = 0;
    public static final int SHOWING = 1;
    public static final int DISMISSED = 2;
    public static final int FAILED = 3;

    private AdState() {
    }
}
