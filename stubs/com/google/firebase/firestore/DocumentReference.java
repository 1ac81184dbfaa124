// Stand-in for Firebase's Cloud Firestore DocumentReference: one document of the in-memory store
// (FirebaseFirestore). A one-time read (get) hands the current snapshot to its listener at once. A
// snapshot listener gets the document's snapshot when it is added, and again each
// time data is set into the document.
package com.google.firebase.firestore;

import java.util.List;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    public DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        final List<EventListener<DocumentSnapshot>> listeners = firestore.listenersOf(path);
        listeners.add(listener);
        // The first snapshot arrives before addSnapshotListener returns, while Firestore delivers
        // snapshots later, on the main thread.
        listener.onEvent(firestore.snapshot(path), null);
        return () -> listeners.remove(listener);
    }

    public void get(EventListener<DocumentSnapshot> listener) {
        listener.onEvent(firestore.snapshot(path), null);
    }

    /** Replaces the document's data and hands the new snapshot to each of its listeners. */
    public void set(Map<String, Object> data) {
        firestore.put(path, data);
        DocumentSnapshot snapshot = firestore.snapshot(path);
        for (EventListener<DocumentSnapshot> listener : firestore.listenersOf(path)) {
            listener.onEvent(snapshot, null);
        }
    }
}
