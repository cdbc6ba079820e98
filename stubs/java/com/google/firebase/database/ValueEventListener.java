package com.google.firebase.database;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a listener of one read. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
