package com.ixlerel.dev19481.app779589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad layer with its stand-in network, and the Glide module.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    @Test
    public void anEmptyAdSlotTakesNoRoom() {
        AndromoActivity screen = Robolectric.setupActivity(Photogallery_1591684219_e9838b5ae6_Content.class);

        assertEquals(View.GONE, screen.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void showRunsTheActionOnceAndAsksForTheNextInterstitial() {
        // The cast holds only while AdLoader.getInterstitial has built its default helper lazily.
        // The count is read first because the shared helper may have counted loads before this
        // test.
        StandInInterstitialHelper network = (StandInInterstitialHelper) AdLoader.getInterstitial();
        int loads = network.loadRequests;
        AtomicInteger runs = new AtomicInteger();

        network.show(runs::incrementAndGet);

        assertEquals(1, runs.get());
        assertEquals(loads + 2, network.loadRequests);
    }

    @Test
    public void anInterstitialOnScreenHoldsTheActionUntilItIsDismissed() {
        // State starts as DISMISSED, and attemptShow moves it to SHOWING. So show returns true yet
        // runs nothing until the dismissal below.
        AtomicInteger state = new AtomicInteger(AdState.DISMISSED);
        InterstitialHelperBase network = new InterstitialHelperBase() {
            @Override
            protected void load() {
            }

            @Override
            protected boolean canShowFrom(android.app.Activity activity) {
                return true;
            }

            @Override
            protected boolean attemptShow() {
                state.set(AdState.SHOWING);
                return true;
            }

            @Override
            protected int getState() {
                return state.get();
            }

            @Override
            protected boolean isAvailable() {
                return true;
            }

            @Override
            protected boolean isReady() {
                return true;
            }
        };
        AtomicInteger runs = new AtomicInteger();

        assertTrue(network.show(runs::incrementAndGet));
        assertEquals(0, runs.get());

        state.set(AdState.DISMISSED);
        network.onAdDismissed();
        // The second dismissal checks that a duplicate callback does not run the held action
        // again.
        network.onAdDismissed();
        assertEquals(1, runs.get());
    }

    @Test
    public void glideDecodesBitmapsAsArgb8888() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());

        // decodeFormat is a private field of Glide, so it is read by reflection; if Glide renames
        // it, this test breaks.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(glide, "decodeFormat"));
    }
}
