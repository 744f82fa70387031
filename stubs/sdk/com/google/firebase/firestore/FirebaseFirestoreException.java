// Stand-in for Firestore's failure (e.g. update of a missing document).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public enum Code { UNKNOWN, INVALID_ARGUMENT, NOT_FOUND }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
