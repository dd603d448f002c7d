/*
 * Runnable that opens the Qihoo matrix activity for the given intent from the exit activity and
 * routes its result to Exit360Callback.
 */
package com.melteren.multisdk;

import android.content.Intent;

import com.qihoopay.insdk.matrix.Matrix;

class MatrixInvoker implements Runnable {
	final Exit360 exitActivity;
	private final Intent intent;
	
	MatrixInvoker(Exit360 exitActivity, Intent intent) {
		this.exitActivity = exitActivity;
		this.intent = intent;
	}
	public void run() {
		Matrix.invokeActivity(exitActivity, intent, new Exit360Callback(this));
	}
}
