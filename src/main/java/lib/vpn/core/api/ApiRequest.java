/*
 * A fluent request: create, then service and path, then enqueue. Each enqueue reads the backend
 * URL afresh, starts a new thread that calls AppHub.send with a null body (a GET), and hands the
 * outcome to the callback through the executor given at creation.
 */
package lib.vpn.core.api;

import android.util.Log;

import java.util.concurrent.Executor;

import b.x.AppHub;
import lib.vpn.core.data.AppConfig;

/** A GET of a path of the app's backend, sent off the main thread; its answer is handed over on the executor. */
public class ApiRequest {
    private final Executor callbackExecutor;
    private final boolean logged;
    private Class<?> service;
    /**
     * Empty by default, which makes the URL the bare backend base; path(ApiSettings.endpoint)
     * appends "/config/ads".
     */
    private String path = "";

    private ApiRequest(Executor callbackExecutor, boolean logged) {
        this.callbackExecutor = callbackExecutor;
        this.logged = logged;
    }

    /** A request whose answer is handed over on the executor; logged, it logs its address. */
    public static ApiRequest create(Executor callbackExecutor, boolean logged) {
        return new ApiRequest(callbackExecutor, logged);
    }

    public ApiRequest service(Class<?> service) {
        this.service = service;
        return this;
    }

    public ApiRequest path(String path) {
        this.path = path;
        return this;
    }

    public void enqueue(final AppHub.Answer callback) {
        final String url = AppConfig.getBackendUrl() + path;
        if (logged) {
            // When logged is true, service must have been set, or getSimpleName throws on null.
            Log.d("ApiRequest", service.getSimpleName() + ": GET " + url);
        }
        new Thread(() -> {
            try {
                String body = AppHub.send(url, null);
                // Runs on callbackExecutor, not the worker thread, so a main-thread executor lets
                // the callback touch views.
                callbackExecutor.execute(() -> callback.onAnswer(body));
            } catch (Exception e) {
                callbackExecutor.execute(() -> callback.onFailure(e));
            }
        }).start();
    }
}
