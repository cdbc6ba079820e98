/*
 * Stores a static handle to the running Application and gives the Firebase client its Android
 * context in onCreate, before any activity starts.
 */
package com.solrevel.gif;

import android.app.Application;

import com.firebase.client.Firebase;

/**
 * The application: keeps the storage permission answer and the viewer's state for the screens.
 */
public class FunnyApp extends Application {

    private static FunnyApp instance;

    /**
     * Static, so the answer is shared across the whole process; MainActivity writes it at start
     * and again after the permission dialog.
     */
    public static boolean permissionGranted;

    public String currentAction;

    public GifViewFragment gifViewFragment;

    public static FunnyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // CategoryFragment creates its Firebase reference before any screen sets the context.
        Firebase.setAndroidContext(this);
    }
}
