package com.ixlerel.dev19481.app779589;

/**
 * Audio playback as its broadcasts report it.
 */
public final class AudioPlayback {

    public enum PlaybackState {
        Preparing,
        Paused,
        Playing,
        Stopped
    }

    private AudioPlayback() {
    }
}
