package com.wandoujia.mariosdk.plugin.api;

import android.content.Intent;

/** Stand-in for Wandoujia's reader of the results its screens hand back to an activity. */
public class CallbackAdapter {
	public String type;
	public String status;
	public String message;
	public String data;

	public CallbackAdapter(Intent intent) {
		if (intent != null) {
			type = intent.getStringExtra("type");
			status = intent.getStringExtra("status");
			message = intent.getStringExtra("message");
			data = intent.getStringExtra("data");
		}
	}

	public boolean isHandled() {
		return type != null;
	}
}
