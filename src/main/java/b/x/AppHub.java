/*
 * A static hub for app-wide state and backend calls. sendReport and sendStartup turn their
 * arguments into name/value pairs and hand them to post. post form-encodes the pairs, runs send on
 * a new background thread and delivers the outcome to an Answer on the main thread. send does the
 * blocking HTTP work itself, and ApiRequest also calls it directly for GETs. showInterstitial
 * needs setUpAds to have created admob and its interstitial to have finished loading; otherwise
 * the callback runs at once.
 */
package b.x;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import lib.vpn.core.ads.AdmobManager;
import lib.vpn.core.callbacks.ReportRequestCallback;
import lib.vpn.core.callbacks.SplashRequestCallback;
import lib.vpn.core.data.AppConfig;

/** The app's hub: the screen height, the requests to the app's backend and the interstitial ads. */
public class AppHub {
    /** The screen height in pixels, kept as each screen opens. */
    public static int screenHeight;

    /** The AdMob ads, set up by setUpAds(activity); null until then. */
    public static AdmobManager admob;

    /** Whether the app's own VPN tunnel is on; false until something sets it. */
    public static boolean tunnelOn;

    /** Takes a backend request's answer or failure, on the main thread. */
    public interface Answer {
        void onAnswer(String body);

        void onFailure(Exception error);
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    /** Sends a problem report to the backend. Every caller passes 0 as the first argument. */
    public static void sendReport(int mode, String userId, String countryCode, String plan, String deviceId,
                                  String email, String problem, String token, String serverName,
                                  ReportRequestCallback callback) {
        post("/report", new String[] {
                "user_id", userId, "country", countryCode, "plan", plan, "device_id", deviceId,
                "email", email, "problem", problem, "token", token, "server", serverName}, callback);
    }

    /**
     * Sends the start-up request to the backend: the user, the device and the app. Every caller
     * passes 0 as the first argument.
     */
    public static void sendStartup(int mode, String userId, String countryCode, String plan, String deviceId,
                                   String model, String appVersion, String osVersion, String token,
                                   SplashRequestCallback callback) {
        post("/start", new String[] {
                "user_id", userId, "country", countryCode, "plan", plan, "device_id", deviceId,
                "model", model, "app_version", appVersion, "os_version", osVersion, "token", token}, callback);
    }

    /** Sets up the ads for this activity: the AdMob manager in admob. */
    public static void setUpAds(Activity activity) {
        admob = new AdmobManager(activity);
    }

    public static boolean isTunnelOn() {
        return tunnelOn;
    }

    /**
     * Shows the interstitial ad of this type and placement, if one is loaded, and calls back when
     * it closes; with none loaded, the callback comes at once.
     */
    public static void showInterstitial(int type, int placement, Runnable callback) {
        // admob stays null until setUpAds runs, and even then the ad must have finished loading.
        if (admob != null && admob.interstitial.isLoaded()) {
            admob.interstitial.show(callback);
        } else {
            // Runs synchronously on the calling thread, before this method returns.
            callback.run();
        }
    }

    /** POSTs the name/value pairs, form-encoded, to the backend off the main thread. */
    static void post(String path, String[] fields, final Answer answer) {
        StringBuilder form = new StringBuilder();
        try {
            // Steps by two over name, value pairs. An odd length throws
            // ArrayIndexOutOfBoundsException, and a null value makes URLEncoder.encode throw;
            // either happens on the caller's thread before any request is made.
            for (int i = 0; i < fields.length; i += 2) {
                // Only values are encoded, and "&" goes before every pair but the first:
                // {"plan","a","problem","no net?"} gives "plan=a&problem=no+net%3F".
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
        } catch (IOException e) {
            // The only IOException here is UnsupportedEncodingException, and every Java platform
            // supports UTF-8.
            throw new IllegalStateException(e);
        }
        // The base URL is read on each call, so a backend_url stored by AppConfig.keep applies to
        // the next request.
        final String url = AppConfig.getBackendUrl() + path;
        final String body = form.toString();
        // Posting through a main-looper Handler lets Answer methods touch views.
        final Handler main = new Handler(Looper.getMainLooper());
        // Each request gets a new thread with no pool or queue, so concurrent calls run in
        // parallel and their answers may arrive in any order.
        new Thread(() -> {
            try {
                String reply = send(url, body);
                main.post(() -> answer.onAnswer(reply));
            } catch (Exception e) {
                // Any failure, including the non-2xx status thrown by send, reaches onFailure
                // instead of onAnswer.
                main.post(() -> answer.onFailure(e));
            }
        }).start();
    }

    /** POSTs the form-encoded body to the URL, or GETs it when the body is null; returns the answer. */
    public static String send(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Allows 15 s to connect and 15 s per read, so a stalled server ends in an exception
            // instead of a thread that never returns.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                // Enabling output turns HttpURLConnection's default GET into a POST; a null body
                // leaves it a GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the status class: 404 / 100 = 4, so it throws "HTTP
            // 404", while 200 and 204 both pass.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            // The whole body is buffered before decoding, so a multibyte UTF-8 character split
            // across two 4 KB reads still decodes correctly.
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } finally {
            // Runs after success and after every exception, releasing the connection either way.
            connection.disconnect();
        }
    }
}
