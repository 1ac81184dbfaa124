/*
 * Receives the shared cache from both update handlers. onUpdate stores the reference, not a copy,
 * so latest is the very SnapshotCache the handlers keep writing into.
 */
package shared.vpn.core.listener;

import com.valtavo.service.VpnForegroundService;

import shared.vpn.core.firestore.SnapshotCache;

/** What the update handlers tell: holds the service and the cache it was last told about. */
public class ServiceCallback {
    public final VpnForegroundService service;
    public SnapshotCache latest;

    public ServiceCallback(VpnForegroundService service) {
        this.service = service;
    }

    public void onUpdate(SnapshotCache cache) {
        latest = cache;
    }
}
