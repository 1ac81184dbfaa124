/*
 * Does the same store-then-notify steps as the primary handler, with an optional executor. Both
 * steps sit together in apply, so the cache write and the callback always happen on one thread and
 * in that order.
 */
package shared.vpn.core.firestore;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.concurrent.Executor;

import shared.vpn.core.listener.ServiceCallback;

/**
 * Keeps the secondary target's latest snapshot in the cache and tells the callback, on the
 * executor when one is given, else on the thread that delivers the snapshot.
 */
public class SecondaryUpdateHandler {
    public final SnapshotCache cache;
    public final Executor executor;
    public final ServiceCallback callback;

    public SecondaryUpdateHandler(SnapshotCache cache, Executor executor, ServiceCallback callback) {
        this.cache = cache;
        this.executor = executor;
        this.callback = callback;
    }

    public void onUpdate(final DocumentSnapshot snapshot) {
        if (executor == null) {
            apply(snapshot);
        } else {
            // The lambda captures this snapshot; if several updates queue up, each overwrites the
            // cache's secondary in the order the executor runs them.
            executor.execute(() -> apply(snapshot));
        }
    }

    private void apply(DocumentSnapshot snapshot) {
        cache.secondary = snapshot;
        callback.onUpdate(cache);
    }
}
