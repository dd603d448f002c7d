/*
 * Maps the JSON reply of the Qihoo exit screen onto the shared logout listener. A "which" value of
 * 0 or 1 reports failure and closes the exit activity, while 2 reports success and leaves the
 * activity open.
 */
package com.melteren.multisdk;

import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.channel.QihooChannel;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

class Exit360Callback implements IDispatcherCallback {
	final MatrixInvoker invoker;
	
	Exit360Callback(MatrixInvoker matrixInvoker) {
		this.invoker = matrixInvoker;
	}
	public void onFinished(String data) {
		try {
			FGwan.sendLog("360退出回调:" + data);
			// Any other "which" value reports nothing and leaves the exit activity open. Bad JSON
			// or a missing key falls to the catch and is reported as failure.
			switch (new JSONObject(data).getInt("which")) {
			case 0:
				QihooChannel.logoutListener.onFailture(1, "返回");
				invoker.exitActivity.finish();
				break;
			case 1:
				QihooChannel.logoutListener.onFailture(1, "进入论坛");
				invoker.exitActivity.finish();
				break;
			case 2:
				FGwan.sendLog("360退出,GC");
				System.gc();
				FGwan.sendLog("360退出,回调返回成功");
				QihooChannel.logoutListener.onSuccess(new Bundle());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			QihooChannel.logoutListener.onFailture(1, "返回");
			e.printStackTrace();
		}
	}
}
