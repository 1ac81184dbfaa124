/*
 * AdSettings lower-cases a constant's name to build its preference keys.
 */
package com.valtavo.app.ads;

/** The ad network the app's ads come from. */
public enum EnumAdMode {
    ADMOB,
    FACEBOOK
}
