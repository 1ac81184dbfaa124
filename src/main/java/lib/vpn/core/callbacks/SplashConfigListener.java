package lib.vpn.core.callbacks;

import com.alrero.ui.SplashActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/** Takes the read of the config document: the config counts as fetched, and the ads start. */
public class SplashConfigListener implements EventListener<DocumentSnapshot> {
    private final SplashActivity splash;

    public SplashConfigListener(SplashActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        SplashActivity.setConfigFetched(splash, true);
        splash.initAds();
    }
}
