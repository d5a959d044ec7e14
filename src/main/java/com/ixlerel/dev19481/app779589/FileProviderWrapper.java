/*
 * Support FileProvider subclass that adds no behaviour of its own.
 */
package com.ixlerel.dev19481.app779589;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
    // intentionally blank
}
