/*
 * Cancel button of the amount dialog: reports failure 206 to the activity's listener and closes
 * the dialog.
 */
package com.melteren.multisdk;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class MoneyCancelListener implements DialogInterface.OnClickListener {
	final MoneyActivity activity;
	
	MoneyCancelListener(MoneyActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Forces the private mShowing flag of the dialog's superclass to true so that the
			// dismiss below actually closes it. Reflection failures are only printed.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.listener.onFailture(206, "用户取消支付");
		dialog.dismiss();
	}
}
