package com.google.firebase.database;

import android.app.AppGlobals;
import android.app.Application;

import com.firebase.client.Firebase;

/**
 * Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): the database. Its address is the app's string resource firebase_database_url.
 */
public class FirebaseDatabase {

    /**
     * A new object each call; the library returns one instance per app.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        Application app = AppGlobals.getInitialApplication();
        int url = app.getResources().getIdentifier("firebase_database_url", "string", app.getPackageName());
        return new DatabaseReference(new Firebase(app.getString(url)));
    }
}
