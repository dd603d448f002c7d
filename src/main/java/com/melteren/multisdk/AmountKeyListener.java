package com.melteren.multisdk;

import android.text.method.DigitsKeyListener;

/**
 * The keys of MoneyActivity's amount field: digits only, no sign, no decimal point.
 */
class AmountKeyListener extends DigitsKeyListener {

	AmountKeyListener(MoneyActivity activity) {
		// Amounts are whole numbers, which listeners read with Bundle.getInt("money").
		super(false, false);
	}
}
