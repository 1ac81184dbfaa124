// Stand-in for Firebase's Cloud Firestore client: an in-memory store of documents, kept by path,
// that calls the snapshot listeners of a document when data is put into it.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();

    /**
     * No initialized Firebase app is needed here, whereas the library's getInstance throws when
     * the default app has not been set up.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot snapshot(String path) {
        return new DocumentSnapshot(documents.get(path));
    }

    synchronized List<EventListener<DocumentSnapshot>> listenersOf(String path) {
        return listeners.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>());
    }

    synchronized void put(String path, Map<String, Object> data) {
        documents.put(path, new HashMap<>(data));
    }
}
