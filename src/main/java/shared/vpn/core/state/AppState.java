/*
 * One process-wide static flag; as a long field it starts at zero until something sets it.
 */
package shared.vpn.core.state;

/** State shared across the app. While syncState is 1, the service starts no Firestore listening. */
public class AppState {
    public static long syncState;
}
