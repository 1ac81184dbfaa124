/*
 * Two mutable slots, one per watched document; each stays null until its first snapshot arrives.
 */
package shared.vpn.core.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

/** The latest snapshot of each target, shared by the primary and secondary handlers. */
public class SnapshotCache {
    public DocumentSnapshot primary;
    public DocumentSnapshot secondary;
}
