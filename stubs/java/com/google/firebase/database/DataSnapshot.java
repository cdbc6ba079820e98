package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a snapshot. */
public class DataSnapshot {

    private final com.firebase.client.DataSnapshot snapshot;

    DataSnapshot(com.firebase.client.DataSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public Object getValue() {
        return snapshot.getValue();
    }

    public String getKey() {
        return snapshot.getKey();
    }

    /** Its children, in the query's order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (com.firebase.client.DataSnapshot child : snapshot.getChildren()) {
            children.add(new DataSnapshot(child));
        }
        return children;
    }
}
