/*
 * Abstract ContentProvider base that keeps one Boolean flag for each calling thread.
 */
package com.ixlerel.dev19481.app779589;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
