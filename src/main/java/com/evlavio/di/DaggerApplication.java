/*
 * Application entry point that builds the root Dagger graph and opens the local SQLite store when
 * the process starts; screens reach the graph through get(context).getAppComponent().
 */
package com.evlavio.di;

import android.app.Application;
import android.content.Context;

import com.evlavio.database.DatabaseManager;

/**
 * The app's Application: builds the Dagger component and opens the local store.
 */
public class DaggerApplication extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // DatabaseManager.getInstance returns null until this has run.
        DatabaseManager.init(this);
    }

    public static DaggerApplication get(Context context) {
        return (DaggerApplication) context.getApplicationContext();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
