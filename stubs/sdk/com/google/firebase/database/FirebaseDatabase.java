// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served):
// one in-memory JSON tree per process, value listeners called back on the main looper, and
// ServerValue.TIMESTAMP filled in with this machine's clock on write.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final RtdbTree tree = new RtdbTree();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, RtdbTree.normalize(path));
    }
}
