package com.duoku.platform.ui;

import android.app.Activity;

/** Stand-in for the Duoku platform's sign-in screen; DkPlatform.invokeActivity answers for it. */
public class DKContainerActivity extends Activity {
}
