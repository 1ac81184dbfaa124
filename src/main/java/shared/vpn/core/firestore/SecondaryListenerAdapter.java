/*
 * Bridges Firestore's snapshot callback to SecondaryUpdateHandler, which may move the work onto an
 * executor. Null snapshots are dropped and the error argument is never read, so failures never
 * reach the handler.
 */
package shared.vpn.core.firestore;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/** Hands each snapshot of the secondary target to its handler; an error brings no snapshot. */
public class SecondaryListenerAdapter implements EventListener<DocumentSnapshot> {
    public final SecondaryUpdateHandler handler;

    public SecondaryListenerAdapter(SecondaryUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (snapshot != null) {
            handler.onUpdate(snapshot);
        }
    }
}
