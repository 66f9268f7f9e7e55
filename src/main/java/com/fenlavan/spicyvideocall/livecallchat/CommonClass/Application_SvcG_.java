/*
 * Keeps a static reference to the running Application, set in both the constructor and onCreate,
 * so any code can reach it without a Context.
 */
package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

import android.app.Application;

public class Application_SvcG_ extends Application {
    public static Application_SvcG_ instance;


    public Application_SvcG_() {
        instance = this;

    }

    /**
     * If called before the system has created the application, this builds one with new, which has
     * no base context attached.
     */
    public static Application_SvcG_ getInstance() {
        if (instance == null) {
            instance = new Application_SvcG_();
        }
        return (instance);
    }

    public static synchronized Application_SvcG_ getCurrentInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
