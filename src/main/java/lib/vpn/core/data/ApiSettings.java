package lib.vpn.core.data;

/** The backend's ad config call: its path, and how long its answer may be reused, in seconds. */
public class ApiSettings {
    public static String endpoint = "/config/ads";
    public static long cacheDuration = 3600;
}
