/*
 * Static helpers over the default FirebaseFirestore instance. documentOf builds a reference from a
 * collection and document id, and the caller then either fetches it for one snapshot or observes
 * it for a stream of them. observe hands back the ListenerRegistration, which the caller has to
 * keep and remove to stop delivery. configDocument is process-wide static state that any caller
 * can read or replace.
 */
package lib.vpn.core.remote;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

/** Reaches the app's Firestore documents and watches them. */
public class FirestoreHelper {
    /** The app's config document, made once per process by its first reader. */
    public static DocumentReference configDocument;

    public static FirebaseFirestore getFirestore() {
        return FirebaseFirestore.getInstance();
    }

    /** Reads the document once: the listener gets its current snapshot. */
    public static void fetch(DocumentReference document, EventListener<DocumentSnapshot> listener) {
        document.get(listener);
    }

    public static DocumentReference documentOf(String collection, String document) {
        return FirebaseFirestore.getInstance().collection(collection).document(document);
    }

    /** Adds the listener to the document; it gets the document's snapshots until removed. */
    public static ListenerRegistration observe(DocumentReference target, EventListener<DocumentSnapshot> listener) {
        return target.addSnapshotListener(listener);
    }
}
