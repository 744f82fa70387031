// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore is not served): in-memory
// collections and documents in one process, the queries the app and ChatThreadHelper use
// (whereEqualTo, whereGreaterThan/LessThan(OrEqualTo), orderBy, limit, limitToLast, startAfter),
// snapshot listeners called back on the main looper, and toObject through Gson by field name.
// Dates are stored as java.util.Date and come back as Date.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final FirestoreStore store = new FirestoreStore(this);

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, FirestoreStore.normalize(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, FirestoreStore.normalize(documentPath));
    }

    /** Stand-in meaning: forgets every document held in this process (listeners see removals). */
    public Task<Void> clearPersistence() {
        store.clear();
        return Tasks.forResult(null);
    }
}
