/*
 * Plain mutable statics with no synchronization; ads start enabled and served by ADMOB.
 */
package lib.vpn.core;

import com.valtavo.app.ads.EnumAdMode;

/** App-wide state: which ad network serves the ads, and whether ads are off. */
public class AppGlobals {
    public static EnumAdMode adMode = EnumAdMode.ADMOB;
    public static boolean adsDisabled = false;
}
