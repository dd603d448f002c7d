/*
 * Confirm button of the amount dialog: it validates the typed amount and hands it to the
 * activity's listener as an int under the key "money".
 */
package com.melteren.multisdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.reflect.Field;

class MoneyConfirmListener implements DialogInterface.OnClickListener {
	final MoneyActivity activity;
	private final EditText editText;
	
	MoneyConfirmListener(MoneyActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}
	public void onClick(DialogInterface dialog, int which) {
		final String money = editText.getText().toString();
		// Empty text or 0 is rejected with a toast. Non-numeric text makes parseInt throw out of
		// this handler.
		if (money.length() == 0 || Integer.parseInt(money) == 0) {
			Toast.makeText(activity, "请输入大于0的金额", Toast.LENGTH_LONG).show();
			try {
				// With mShowing set to false, the dialog's own dismiss after the click treats the
				// dialog as already hidden, so it stays open for another try.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			// Sets mShowing back to true so that a dialog kept open by an earlier bad entry can
			// now be dismissed.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle bundle = new Bundle();
		bundle.putInt("money", Integer.parseInt(money));
		activity.listener.onSuccess(bundle);
		dialog.dismiss();
	}
}
