package com.ixlerel.dev19481.app779589;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * What this device allows and offers, and the intents that open links on it.
 */
public final class DeviceCheck {

    private DeviceCheck() {
    }

    /**
     * @return true when this device does not let the app set a wallpaper.
     */
    public static boolean isRestricted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the app's screen that an internal link names by its host. The link's path, when it has
     * one, goes on as the page the screen shows.
     *
     * @return false when the app has no such screen.
     */
    public static boolean canOpenUri(Activity activity, Uri uri) {
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + uri.getHost());
        if (!TextUtils.isEmpty(uri.getPath())) {
            intent.putExtra("com.ixlerel.dev19481.app779589.NAVIGATION_PAGE", uri.getPath());
        }
        try {
            activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        ActivityLauncher.start(activity, intent);
        return true;
    }

    /**
     * @return the intent for an sms or smsto link.
     */
    public static Intent buildIntent(Uri uri, String scheme) {
        return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
    }

    public static boolean isAmazon() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * @return the Amazon Appstore link part (android?p=…) for the app of a details?id=… store
     * sublink, or "" when it names none.
     */
    public static String toAmazonId(String sublink) {
        String id = sublink.startsWith("details?") ? Uri.parse("market://" + sublink).getQueryParameter("id") : null;
        return id == null ? "" : "android?p=" + id;
    }

    /**
     * @return true on a device that is not Amazon's and has no app for market:// links.
     */
    public static boolean isCustomStore() {
        Context context = AndromoApplication.getInstance();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        return !isAmazon() && market.resolveActivity(context.getPackageManager()) == null;
    }

    /**
     * @return the store's web link for the sublink, or null when the sublink is empty.
     */
    public static String resolveStoreLink(Context context, String sublink) {
        if (sublink == null || sublink.isEmpty()) {
            return null;
        }
        return (sublink.startsWith("details?") || sublink.startsWith("dev"))
                ? "https://play.google.com/store/apps/" + sublink
                : "https://play.google.com/store/" + sublink;
    }

    /**
     * Views the uri, or the fallback uri when no app takes the first.
     */
    public static void openLink(Context context, String uri, String fallbackUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUri));
        }
        context.startActivity(intent);
    }
}
