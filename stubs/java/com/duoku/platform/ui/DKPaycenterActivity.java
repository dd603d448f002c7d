package com.duoku.platform.ui;

import android.app.Activity;

/** Stand-in for the Duoku platform's pay screen; DkPlatform.invokeActivity answers for it. */
public class DKPaycenterActivity extends Activity {
}
