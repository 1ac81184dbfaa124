/*
 * Stores the newest non-null nodes snapshot from Firestore in the public latest field, which other
 * code reads directly. An event without a snapshot leaves the previous value in place, so latest
 * is null only until the first snapshot and this class never clears it.
 */
package shared.vpn.core.listener;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.valtavo.service.VpnForegroundService;

/** Listens to the nodes document for the service and keeps its latest snapshot. */
public class NodesSnapshotListener implements EventListener<DocumentSnapshot> {
    public final VpnForegroundService service;
    public DocumentSnapshot latest;

    public NodesSnapshotListener(VpnForegroundService service) {
        this.service = service;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (snapshot != null) {
            latest = snapshot;
        }
    }
}
