package com.google.firebase.database;

import com.firebase.client.FirebaseError;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a failed read. */
public class DatabaseError {

    private final FirebaseError error;

    /**
     * Keeps the error but gives none of it out.
     */
    DatabaseError(FirebaseError error) {
        this.error = error;
    }
}
