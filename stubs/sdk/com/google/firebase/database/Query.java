// Stand-in for Realtime Database's Query: the listener calls on one path (see FirebaseDatabase).
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase db;
    final String path;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    /** Calls back now and after every change of the value at this path (on the main looper). */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.tree.addWatch(db, path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.tree.once(db, path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.tree.removeWatch(path, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }
}
