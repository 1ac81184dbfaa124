// Stand-in for Firebase's Cloud Firestore DocumentSnapshot: a document's data at one moment, as
// the in-memory store (FirebaseFirestore) held it.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** The document's fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data;
    }

    /** The field's value, or null when the document or the field does not exist. */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }
}
