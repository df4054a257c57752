/*
 * Keeps the application context and instance in static fields, set in onCreate, so other classes
 * can reach them without a Context. Both are null until onCreate runs.
 */
package com.zendaren.magicalvideomaker.videostatusmaker;

import android.content.Context;

import unnamed.biv;

public class Application extends android.app.Application {
    private static Application mInstance ;
    private static Context context;

    public static Context getContext(){
        return context;
    }

    public static synchronized Application getInstance()
    {
        return mInstance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        biv.a(this);
        mInstance = this;
    }
}
