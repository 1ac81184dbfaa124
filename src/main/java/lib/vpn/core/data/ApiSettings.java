package lib.vpn.core.data;

/** The backend's ad config call: its path. */
public class ApiSettings {
    public static String endpoint = "/config/ads";
}
