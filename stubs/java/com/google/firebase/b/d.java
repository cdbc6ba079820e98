package com.google.firebase.b;

import com.firebase.client.Firebase;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a reference. */
public class d extends k {

    d(Firebase reference) {
        super(reference);
    }

    /** A child. */
    public d a(String path) {
        return new d(((Firebase) query).child(path));
    }
}
