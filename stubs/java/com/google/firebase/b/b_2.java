package com.google.firebase.b;

import com.firebase.client.FirebaseError;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a failed read. */
public class b_2 {

    private final FirebaseError error;

    b_2(FirebaseError error) {
        this.error = error;
    }
}
