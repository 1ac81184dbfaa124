/*
 * Writes each primary snapshot into the shared SnapshotCache, then passes the whole cache on, so
 * ServiceCallback sees the new primary beside the last stored secondary, all on the caller's
 * thread.
 */
package shared.vpn.core.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

import shared.vpn.core.listener.ServiceCallback;

/** Keeps the primary target's latest snapshot in the cache and tells the callback. */
public class PrimaryUpdateHandler {
    public final SnapshotCache cache;
    public final ServiceCallback callback;

    public PrimaryUpdateHandler(SnapshotCache cache, ServiceCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    public void onUpdate(DocumentSnapshot snapshot) {
        cache.primary = snapshot;
        callback.onUpdate(cache);
    }
}
