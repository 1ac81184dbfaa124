/*
 * Bridges Firestore's snapshot callback to PrimaryUpdateHandler on whatever thread Firestore
 * delivers on. A null snapshot is dropped and the error argument is never read, so the handler
 * sees only real snapshots and never learns of failures.
 */
package shared.vpn.core.firestore;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/** Hands each snapshot of the primary target to its handler; an error brings no snapshot. */
public class PrimaryListenerAdapter implements EventListener<DocumentSnapshot> {
    public final PrimaryUpdateHandler handler;

    public PrimaryListenerAdapter(PrimaryUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (snapshot != null) {
            handler.onUpdate(snapshot);
        }
    }
}
