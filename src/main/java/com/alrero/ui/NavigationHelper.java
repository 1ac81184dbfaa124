/*
 * Builds an explicit Intent for MainActivity; callers start it themselves.
 */
package com.alrero.ui;

import android.content.Context;
import android.content.Intent;

/** Where the splash screen leads. */
public class NavigationHelper {
    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
}
