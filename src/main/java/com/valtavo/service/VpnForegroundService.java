/*
 * A started service, never bound, that keeps an ongoing notification in the foreground and, on one
 * action, attaches Firestore snapshot listeners for two documents. onCreate stores the
 * NotificationManager in a static field and posts the first notification. onStartCommand then,
 * depending on the action string, reposts a notification built with or without the secure flag, or
 * stops the service and removes the listeners. Four static helpers each send the service an intent
 * carrying a different action. registerListeners separately wires a shared SnapshotCache and
 * callback into primary and secondary update handlers.
 */
package com.valtavo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.strings.PackedStrings;

import lib.vpn.core.remote.FirestoreHelper;
import shared.vpn.core.firestore.ListenerTargets;
import shared.vpn.core.firestore.PrimaryListenerAdapter;
import shared.vpn.core.firestore.PrimaryUpdateHandler;
import shared.vpn.core.firestore.SecondaryListenerAdapter;
import shared.vpn.core.firestore.SecondaryUpdateHandler;
import shared.vpn.core.firestore.SnapshotCache;
import shared.vpn.core.listener.NodesSnapshotListener;
import shared.vpn.core.listener.ServiceCallback;
import shared.vpn.core.listener.SettingsSnapshotListener;
import shared.vpn.core.state.AppState;

import com.google.firebase.firestore.ListenerRegistration;
import com.alrero.ui.MainActivity;
import com.unlimited.free.alrero.R;

public class VpnForegroundService extends Service {

    static {
        VpnForegroundService.class.getSimpleName();
    }

    /**
     * Null until startListening registers it; startListening registers only while it is null.
     */
    public ListenerRegistration nodesListener;

    public ListenerRegistration settingsListener;

    public ListenerRegistration connectionListener;

    /**
     * Static so that buildNotification, itself static, can create the channel; it is assigned in
     * onCreate.
     */
    public static NotificationManager notificationManager;

    public ListenerRegistration statusListener;

    //-----------------------------------------------------
    //--------------- Lifecycle -------------------------
    //-----------------------------------------------------

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Assigned before the first buildNotification call, which needs it on API level O and
            // later to create the channel.
            notificationManager = (NotificationManager) getSystemService(PackedStrings.decode(486));
            Notification notification = buildNotification(VpnForegroundService.this, false);
            if (notification != null) {
                // Every startForeground call here and below uses the same id, so each new
                // notification replaces the one shown; if building returns null, the service is
                // not put in the foreground.
                startForeground(8466503, notification);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; the service is driven only through started intents.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        try {
            // A null intent is handled like a stop request: the notification is removed, the
            // service stops and the listeners are detached.
            if (intent == null) {
                stopForeground(true);
                stopSelf();
                stopListening();
                return START_NOT_STICKY;
            }
            final String action = intent.getAction();
            // Action strings are compared with PackedStrings entries. Only this branch starts the
            // snapshot listeners, after posting a notification built without the secure flag.
            if (action.equals(PackedStrings.decode(491))) {
                final Notification notification1 = buildNotification(VpnForegroundService.this, false);
                if (notification1 != null) {
                    startForeground(8466503, notification1);
                }
                startListening();
            } else if (action.equals(PackedStrings.decode(492))) {
                // The only branch that builds the notification with the secure flag set.
                final Notification notification2 = buildNotification(VpnForegroundService.this, true);
                if (notification2 != null) {
                    startForeground(8466503, notification2);
                }
            } else if (action.equals(PackedStrings.decode(493))) {
                final Notification notification3 = buildNotification(VpnForegroundService.this, false);
                if (notification3 != null) {
                    startForeground(8466503, notification3);
                }
            } else if (action.equals(PackedStrings.decode(494))) {
                // This action and any unrecognised one take the same stop path.
                stopForeground(true);
                stopSelf();
                stopListening();
            } else {
                stopForeground(true);
                stopSelf();
                stopListening();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // With START_NOT_STICKY, a service killed by the system is not restarted until another
        // intent arrives.
        return START_NOT_STICKY;
    }

    //-----------------------------------------------------
    //--------------- Helper methods ----------------------
    //-----------------------------------------------------

    public final void startListening() {
        try {
            // No listeners are attached while AppState.syncState is 1.
            if (AppState.syncState == 1L){
                return;
            }
            // The null checks keep repeated calls from registering a second listener on the same
            // document.
            if (nodesListener == null) {
                nodesListener = FirestoreHelper.documentOf(PackedStrings.decode(502), PackedStrings.decode(503)).addSnapshotListener(new NodesSnapshotListener(VpnForegroundService.this));
            }
            if (settingsListener == null) {
                settingsListener = FirestoreHelper.documentOf(PackedStrings.decode(504), PackedStrings.decode(505)).addSnapshotListener(new SettingsSnapshotListener(VpnForegroundService.this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void stopListening() {
        try {
            // Each registration is null-checked because any of them may never have been made; an
            // exception from one removal skips those after it.
            if (statusListener != null) {
                statusListener.remove();
            }
            if (nodesListener != null) {
                nodesListener.remove();
            }
            if (settingsListener != null) {
                settingsListener.remove();
            }
            if (connectionListener != null) {
                connectionListener.remove();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * secure picks the status text, label and icon, and whether the tap intent carries the extra
     * flag. Any exception leads to a null result, which callers check before startForeground.
     */
    public static Notification buildNotification(final Context context, final boolean secure) {
        Notification notification = null;
        try {
            Intent intent;
            if (!secure) {
                intent = new Intent(context, MainActivity.class);
                // This boolean extra is added only in the not-secure case.
                intent.putExtra(PackedStrings.decode(495), true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // Request code 0 and the same target make every call reuse one PendingIntent.
            // FLAG_UPDATE_CURRENT replaces its extras, so the latest build decides whether the
            // extra is present.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            RemoteViews notif_View = null;
            // A failure while building the custom layout is caught on its own, so the notification
            // is still built, only without the custom view.
            try {
                notif_View = new RemoteViews(context.getPackageName(), R.layout.layout_ongoing_notify);
                if (!secure) {
                    notif_View.setTextViewText(R.id.textStatus, context.getResources().getString(R.string.string_risk_notify));
                    notif_View.setTextViewText(R.id.textON, PackedStrings.decode(497));
                    notif_View.setImageViewResource(R.id.imageStatus, R.drawable.ic_risk);
                } else {
                    notif_View.setTextViewText(R.id.textStatus, context.getResources().getString(R.string.string_secure_notify));
                    notif_View.setTextViewText(R.id.textON, PackedStrings.decode(496));
                    notif_View.setImageViewResource(R.id.imageStatus, R.drawable.ic_secure);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Channels exist only from API level O; creating one again with the same id does not
            // add a second channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                final String CHANNEL_ID = PackedStrings.decode(499);
                final CharSequence name = PackedStrings.decode(500);
                // Minimum importance means the notification makes no sound and causes no visual
                // interruption.
                final int importance = NotificationManager.IMPORTANCE_MIN;
                final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
                final Notification.Builder notificationBuilder = new Notification.Builder(context, CHANNEL_ID);
                notificationBuilder.setContentIntent(pendingIntent);
                notificationBuilder.setTicker(PackedStrings.decode(501));
                notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
                notificationBuilder.setSmallIcon(R.drawable.ic_notification);
                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setOngoing(true);
                if (notif_View != null) {
                    notificationBuilder.setCustomContentView(notif_View);
                }
                notification = notificationBuilder.build();
            } else {
                // Before API level O no channel is used, so the channel id is null, and the custom
                // view is set on the built notification's contentView field.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, (String) null);
                builder.setContentIntent(pendingIntent);
                builder.setTicker(PackedStrings.decode(498));
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setAutoCancel(false);
                builder.setOngoing(true);
                notification = builder.build();
                if (notif_View != null) {
                    notification.contentView = notif_View;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return notification;
    }

    /**
     * The four static senders differ only in the PackedStrings entry used as the action, and each
     * catches and logs its own failure.
     */
    public static void launchTunnel(final Context context) {
        try {
            final Intent intent = new Intent(context, VpnForegroundService.class);
            intent.setAction(PackedStrings.decode(490));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // From API level O, starting a service from the background needs
                // startForegroundService, which obliges the service to call startForeground
                // shortly. onCreate does so on first creation, and three action branches do as
                // well.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void haltTunnel(final Context context) {
        try {
            final Intent intent = new Intent(context, VpnForegroundService.class);
            intent.setAction(PackedStrings.decode(487));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void refreshTunnel(final Context context) {
        try {
            final Intent intent = new Intent(context, VpnForegroundService.class);
            intent.setAction(PackedStrings.decode(488));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void restartTunnel(final Context context) {
        try {
            final Intent intent = new Intent(context, VpnForegroundService.class);
            intent.setAction(PackedStrings.decode(489));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both handlers share one SnapshotCache and one ServiceCallback bound to this service; the
     * secondary handler gets null for its second argument.
     */
    public final void registerListeners(final ListenerTargets list) {
        try {
            final SnapshotCache cache = new SnapshotCache();
            final ServiceCallback callback = new ServiceCallback(VpnForegroundService.this);
            final PrimaryUpdateHandler primaryHandler = new PrimaryUpdateHandler(cache, callback);
            FirestoreHelper.observe(list.primary, new PrimaryListenerAdapter(primaryHandler));
            final SecondaryUpdateHandler secondaryHandler = new SecondaryUpdateHandler(cache, null, callback);
            FirestoreHelper.observe(list.secondary, new SecondaryListenerAdapter(secondaryHandler));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static wrapper that forwards to registerListeners on the given service.
     */
    public static void registerListenersOn(VpnForegroundService foregroundService, ListenerTargets list) {
        foregroundService.registerListeners(list);
    }

}
