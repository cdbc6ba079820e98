package com.google.firebase.b;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a listener of one read. */
public interface j {

    void a(a_2 snapshot);

    void a(b_2 error);
}
