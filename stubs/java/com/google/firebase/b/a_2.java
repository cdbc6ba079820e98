package com.google.firebase.b;

import com.firebase.client.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a snapshot. */
public class a_2 {

    private final DataSnapshot snapshot;

    a_2(DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    /** Its value. */
    public Object a() {
        return snapshot.getValue();
    }

    /** Its key. */
    public String c() {
        return snapshot.getKey();
    }

    /** Its children, in the query's order. */
    public Iterable<a_2> d() {
        List<a_2> children = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            children.add(new a_2(child));
        }
        return children;
    }
}
