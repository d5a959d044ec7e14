package com.ixlerel.dev19481.app779589;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Which apps of this device can take a wallpaper.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * @return true when an app takes images through the "set as" (ACTION_ATTACH_DATA) chooser.
     */
    public static boolean isChooserPreferred() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * @return true when an app picks wallpapers (ACTION_SET_WALLPAPER).
     */
    public static boolean canHandleFallback() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void handleFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        Context context = AndromoApplication.getInstance();
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
