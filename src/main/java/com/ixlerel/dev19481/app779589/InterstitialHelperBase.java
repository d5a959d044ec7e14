package com.ixlerel.dev19481.app779589;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Runs a caller's action once the interstitial is done with, whether it was dismissed, failed or
 * never shown. Each action runs at most once.
 */
public abstract class InterstitialHelperBase {

	static Context appContext;
	static LocalBroadcastManager broadcastManager;
	static AudioServiceReceiver audioServiceReceiver;
	static boolean awaitingAudioItem;
	static AudioItem currentAudioItem;
	boolean enabled = true;
	private Runnable pendingAction;

	public InterstitialHelperBase() {
		super();
	}

	/**
	 * Loads the interstitial ad.
	 */
	protected abstract void load();

	protected void onReset() {
	}

	/**
	 * Indicates whether this screen can be used for showing the interstitial.
	 * @param activity - the activity to display interstitial on.
	 */
	protected abstract boolean canShowFrom(Activity activity);

	/**
	 * Attempts to display the interstitial ad.
	 * @return - returns <code>false</code> if the ad could not be shown, otherwise <code>true</code>.
	 */
	protected abstract boolean attemptShow();

	/**
	 * @return the current state of the ad.
	 */
	protected abstract int getState();

	protected abstract boolean isAvailable();

	protected abstract boolean isReady();

	/**
	 * @return the name of the ad placement.
	 */
	public String getPlacementName() {
		return "developer_forgot_about_this_one";
	}

	/**
	 * Shows an interstitial ad.
	 * @param action - This action will run after the interstitial has been dismissed.
	 * @return - the result of {@link #attemptShow()}.
	 */
	public final boolean show(Runnable action) {
		// A later call replaces an action that has not run yet.
		pendingAction = action;

		// With no ad loaded, the action runs at once; attemptShow is still called below.
		if (getState() == AdState.NONE) {
			runPendingAction();

			// Request loading of the interstitial ad.
			AdLoader.requestLoad();
		}
		boolean attempted = attemptShow();

		// If the ad was not shown, or is not on screen after the attempt, the action runs now
		// rather than on dismissal.
		if (!attempted || (getState() != AdState.SHOWING)) {
			runPendingAction();
			// Request loading of the next interstitial ad.
			AdLoader.requestLoad();
		}

		return attempted;
	}

	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			// Cleared after running, so later callbacks cannot run the same action again.
			pendingAction = null;
		}
	}

	/**
	 * Called when an interstitial ad is dismissed.
	 */
	protected final void onAdDismissed() {
		if (getState() == AdState.DISMISSED || getState() == AdState.FAILED) {
			runPendingAction();
		}

		// Start loading the interstitial after the current one has been dismissed.
		AdLoader.requestLoad();
	}

	/**
	 * Called when an interstitial ad has failed to load.
	 */
	protected final void onAdLoadFailed() {
		if (getState() == AdState.FAILED) {
			runPendingAction();
		}

		// Start loading the interstitial after the previous one failed to load.
		AdLoader.requestLoad();
	}

	protected void onActivityPaused(Activity activity) {
	}

	protected void onActivityResumed(Activity activity) {
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "".equals(intent.getAction())) {
				String playbackStateName = intent.getStringExtra("");
				// valueOf throws if the extra is missing or names no PlaybackState.
				AudioPlayback.PlaybackState playbackState = AudioPlayback.PlaybackState.valueOf(playbackStateName);
				switch (playbackState) {
					case Preparing:
						// Intentionally blank
						break;
					case Paused:
						// Only the first Paused broadcast after awaitingAudioItem is set stores
						// the item.
						if (awaitingAudioItem) {
							currentAudioItem = intent.getParcelableExtra("");
							awaitingAudioItem = false;
						}
						break;
					case Playing:
						// Intentionally blank
						break;
					case Stopped:
						// Intentionally blank
						break;
				}
			}
		}
	}
}
