/*
 * Pairs the two document references to be watched; both fields are public and mutable, so either
 * can be swapped before listening begins.
 */
package shared.vpn.core.firestore;

import com.google.firebase.firestore.DocumentReference;

/** The two documents that VpnForegroundService.registerListeners watches. */
public class ListenerTargets {
    public DocumentReference primary;
    public DocumentReference secondary;

    public ListenerTargets(DocumentReference primary, DocumentReference secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
