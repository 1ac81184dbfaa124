/*
 * An immutable wrapper; isEmpty treats null and "" alike, through TextUtils.isEmpty.
 */
package lib.vpn.core.model;

import android.text.TextUtils;

/** An ad unit id; empty when the config names none. */
public class AdUnit {
    private final String id;

    public AdUnit(String id) {
        this.id = id;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(id);
    }

    public String getId() {
        return id;
    }
}
