package com.alrero.ui;

import lib.vpn.core.common.BaseActivity;

/** The app's main screen, where the other screens lead. */
public class MainActivity extends BaseActivity {
}
