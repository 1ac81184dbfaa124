package com.valtavo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.vpn.core.firestore.ListenerTargets;
import shared.vpn.core.firestore.PrimaryListenerAdapter;
import shared.vpn.core.firestore.SecondaryListenerAdapter;
import shared.vpn.core.firestore.SnapshotCache;
import shared.vpn.core.listener.ServiceCallback;

@RunWith(RobolectricTestRunner.class)
public class VpnForegroundServiceTest {

    /** A document of the Firestore stand-in that remembers the listener added to it. */
    static class WatchedDocument extends DocumentReference {
        EventListener<DocumentSnapshot> listener;

        WatchedDocument(String path) {
            super(FirebaseFirestore.getInstance(), path);
        }

        @Override
        public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
            this.listener = listener;
            return super.addSnapshotListener(listener);
        }
    }

    @Test
    public void changesToEitherTargetReachTheSharedCacheAndTheCallback() {
        VpnForegroundService service = Robolectric.buildService(VpnForegroundService.class).create().get();
        WatchedDocument primary = new WatchedDocument("servers/primary");
        WatchedDocument secondary = new WatchedDocument("servers/secondary");

        VpnForegroundService.registerListenersOn(service, new ListenerTargets(primary, secondary));

        SnapshotCache cache = ((PrimaryListenerAdapter) primary.listener).handler.cache;
        ServiceCallback callback = ((PrimaryListenerAdapter) primary.listener).handler.callback;
        assertSame(cache, ((SecondaryListenerAdapter) secondary.listener).handler.cache);
        assertSame(service, callback.service);

        callback.latest = null;
        primary.set(Collections.singletonMap("state", "up"));
        assertEquals("up", cache.primary.get("state"));
        assertSame(cache, callback.latest);

        callback.latest = null;
        secondary.set(Collections.singletonMap("state", "down"));
        assertEquals("down", cache.secondary.get("state"));
        assertEquals("up", cache.primary.get("state"));
        assertSame(cache, callback.latest);
    }
}
