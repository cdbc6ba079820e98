package com.google.firebase.database;

import com.firebase.client.Firebase;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a reference. */
public class DatabaseReference extends Query {

    DatabaseReference(Firebase reference) {
        super(reference);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(((Firebase) query).child(path));
    }
}
