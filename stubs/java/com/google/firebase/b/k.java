package com.google.firebase.b;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;

/** Stand-in for the Firebase database API, handing on to the served old client (com.firebase.client): a query. */
public class k {

    final Query query;

    k(Query query) {
        this.query = query;
    }

    /** Ordered by key. */
    public k c() {
        return new k(query.orderByKey());
    }

    /** The last limit children. */
    public k a(int limit) {
        return new k(query.limitToLast(limit));
    }

    /** Ending at key. */
    public k b(String key) {
        return new k(query.endAt(key));
    }

    /** One read. */
    public void a(final j listener) {
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                listener.a(new a_2(snapshot));
            }

            @Override
            public void onCancelled(FirebaseError error) {
                listener.a(new b_2(error));
            }
        });
    }
}
