package lib.vpn.core.api;

/** The backend's config service, named to ApiRequest.service: its calls GET a config by path. */
public interface ConfigApi {
}
