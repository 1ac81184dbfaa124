/*
 * Handles the read of a Firestore document. A null snapshot or a missing document stores nothing,
 * and the error argument is not examined. In every case, the config is marked fetched and initAds
 * runs, so the splash does not wait on this read. Stored fields go through AppConfig.keep, so a
 * numeric field such as 5 is kept as the text "5".
 */
package lib.vpn.core.callbacks;

import com.alrero.ui.SplashActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import lib.vpn.core.data.AppConfig;
import org.json.JSONObject;

/**
 * Takes the read of the config document: its fields are kept with the settings, the config counts
 * as fetched, and the ads start.
 */
public class SplashConfigListener implements EventListener<DocumentSnapshot> {
    private final SplashActivity splash;

    public SplashConfigListener(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (snapshot != null && snapshot.getData() != null) {
            AppConfig.keep(new JSONObject(snapshot.getData()));
        }
        SplashActivity.setConfigFetched(splash, true);
        splash.initAds();
    }
}
