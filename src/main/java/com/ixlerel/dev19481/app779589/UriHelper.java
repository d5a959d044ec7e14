package com.ixlerel.dev19481.app779589;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the links that a web page opens.
 */
public final class UriHelper {

    /**
     * The scheme of links to the app's own screens.
     */
    private static final String INTERNAL_SCHEME = "andromo";

    private UriHelper() {
    }

    public static boolean isInternalUri(Uri uri) {
        return INTERNAL_SCHEME.equals(uri.getScheme());
    }

    /**
     * @return the link as a message shows it.
     */
    public static String getDisplayUrl(Uri uri) {
        return Uri.decode(uri.toString());
    }

    /**
     * @return the number of a tel: link.
     */
    public static String getPhoneNumber(Uri uri) {
        return uri.getSchemeSpecificPart();
    }

    /**
     * @return true for a link with no scheme, or a web link with no host.
     */
    public static boolean isMalformed(Uri uri) {
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return true;
        }
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        return web && TextUtils.isEmpty(uri.getHost());
    }

    /**
     * @return the text made safe to show: control characters taken out.
     */
    public static String escape(String text) {
        return text.replaceAll("\\p{Cntrl}", "");
    }
}
