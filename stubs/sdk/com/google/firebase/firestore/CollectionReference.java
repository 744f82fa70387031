// Stand-in for Firestore's CollectionReference (see FirebaseFirestore).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        return FirestoreStore.lastSegment(collectionPath);
    }

    public String getPath() {
        return collectionPath;
    }

    /** A new document with a random 20-character id. */
    public DocumentReference document() {
        return document(FirestoreStore.autoId());
    }

    public DocumentReference document(String documentPath) {
        // No check is made that the path names a document, while Firestore throws
        // IllegalArgumentException when the segment count is odd.
        return new DocumentReference(firestore, FirestoreStore.normalize(collectionPath + "/" + documentPath));
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        ref.set(data);
        return Tasks.forResult(ref);
    }

    @Override
    public String toString() {
        return "CollectionReference(" + collectionPath + ")";
    }
}
