package com.ixlerel.dev19481.app779589;

import android.net.Uri;

/**
 * Builds the links that the web page's intents carry. The int arguments carry no meaning here.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * @return the link to hand to the intent.
     */
    public static Uri buildUri(Uri uri, int code) {
        return uri;
    }

    /**
     * @return the tel: link of the number.
     */
    public static Uri buildUri(String phoneNumber, int code) {
        return Uri.fromParts("tel", phoneNumber, null);
    }

    /**
     * @return the link as it is opened outside the app, its scheme in lower case.
     */
    public static Uri resolveUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
