/*
 * Forwards the results of an FgResultListener to a ResultListener without changing them: onFinish
 * passes its Bundle to onSuccess, and onFailture passes its code and message straight through.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class FgPayCallback implements FgResultListener
{
    private final ResultListener listener;
    final AppChinaPayOrderHandler owner;

    @Override
    public void onFailture(int code, String msg)
    {
        listener.onFailture(code, msg);
    }

    @Override
	public void onFinish(Bundle data) {
		listener.onSuccess(data);
	}

    FgPayCallback(AppChinaPayOrderHandler payOrderHandler, ResultListener listener)
    {
        this.owner = payOrderHandler;
        this.listener = listener;
    }
}
