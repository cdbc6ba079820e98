package com.google.firebase.b;

import android.app.AppGlobals;
import android.app.Application;

import com.firebase.client.Firebase;

/**
 * Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): the database. Its address is the app's string resource firebase_database_url.
 */
public class e_2 {

    public static e_2 a() {
        return new e_2();
    }

    /** The root reference. */
    public d b() {
        Application app = AppGlobals.getInitialApplication();
        int url = app.getResources().getIdentifier("firebase_database_url", "string", app.getPackageName());
        return new d(new Firebase(app.getString(url)));
    }
}
