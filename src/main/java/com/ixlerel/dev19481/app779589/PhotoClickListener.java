package com.ixlerel.dev19481.app779589;

/**
 * Told when a photo of a grid is tapped.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
