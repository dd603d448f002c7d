/*
 * Finishes the hosting MoneyActivity whenever the amount dialog is dismissed, whichever way that
 * happens.
 */
package com.melteren.multisdk;

import android.content.DialogInterface;

class MoneyDismissListener implements DialogInterface.OnDismissListener {
	final MoneyActivity activity;
	
	MoneyDismissListener(MoneyActivity activity) {
		this.activity = activity;
	}
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
