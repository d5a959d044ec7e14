package com.ixlerel.dev19481.app779589;

import android.app.Application;

/**
 * The app's Application; helpers with no context of their own reach the app through it.
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
