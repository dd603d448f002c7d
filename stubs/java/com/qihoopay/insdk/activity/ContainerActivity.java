package com.qihoopay.insdk.activity;

import android.app.Activity;

/** Stand-in for the 360 SDK's activity; Matrix.invokeActivity answers in its place. */
public class ContainerActivity extends Activity {
}
