/*
 * Each call here hands on to the old com.firebase.client query and wraps its snapshots and errors
 * back into this package's types, unlike the real Firebase API, which does not use that client.
 */
package com.google.firebase.database;

import com.firebase.client.FirebaseError;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a query. */
public class Query {

    final com.firebase.client.Query query;

    Query(com.firebase.client.Query query) {
        this.query = query;
    }

    public Query orderByKey() {
        return new Query(query.orderByKey());
    }

    public Query limitToLast(int limit) {
        return new Query(query.limitToLast(limit));
    }

    public Query endAt(String key) {
        return new Query(query.endAt(key));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        query.addListenerForSingleValueEvent(new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(com.firebase.client.DataSnapshot snapshot) {
                listener.onDataChange(new DataSnapshot(snapshot));
            }

            @Override
            public void onCancelled(FirebaseError error) {
                listener.onCancelled(new DatabaseError(error));
            }
        });
    }
}
