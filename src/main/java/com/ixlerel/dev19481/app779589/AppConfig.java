package com.ixlerel.dev19481.app779589;

import android.content.Context;

/**
 * The app's configuration as the screens read it.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * @return the position of the calling screen among the start screen's entries, or -1 when it
     * is not one of them.
     */
    public static int getContentId(Context context) {
        for (int i = 0; i < DashboardActivity.ENTRY_CLASSES.length; i++) {
            if (DashboardActivity.ENTRY_CLASSES[i] == context.getClass()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return the resource id of the app's theme.
     */
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
