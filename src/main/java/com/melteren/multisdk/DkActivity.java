/*
 * Hosts the Duoku platform screen. onCreate optionally initializes DkPlatform from intent extras,
 * then opens DKContainerActivity with DuokuSdk.callback and registers a receiver for the "colseDK"
 * broadcast. onDestroy unregisters that receiver, and onNewIntent finishes the activity when the
 * new intent carries FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.ui.DKContainerActivity;
import com.cyberio.FGwan;
import com.melteren.multisdk.api.channel.DuokuSdk;

public class DkActivity extends Activity {
	BroadcastReceiver receiver;

	private void initSdk(String appid, String appkey, int landscape) {
		DkPlatformSettings dkPlatformSettings = new DkPlatformSettings();
		dkPlatformSettings.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		dkPlatformSettings.setAppid(appid);
		dkPlatformSettings.setAppkey(appkey);
		// A landScape value of 1 selects landscape; any other value, including the default 0 when
		// the extra is missing, selects portrait.
		dkPlatformSettings.setOrient(landscape == 1 ? DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE : DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);
		DkPlatform.init(this, dkPlatformSettings);
		DuokuSdk.initSuspendWindow(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FGwan.sendLog("进入 DkActivity 进行初始化");
		Intent itt = getIntent();
		int init = itt.getIntExtra("init", 0);
		int landscape = itt.getIntExtra("landScape", 0);
		// init defaults to 0, so SDK setup runs unless the caller passes a nonzero init.
		if (init == 0) {
			String appid = itt.getStringExtra("appid");
			String appkey = itt.getStringExtra("appkey");
			initSdk(appid, appkey, landscape);
			FGwan.sendLog("进入 DkActivity 初始化完成");
		}
		Bundle args = new Bundle();
		args.putInt("function_code", 1001);
		Intent intent = new Intent(this, DKContainerActivity.class);
		intent.putExtras(args);
		DkPlatform.invokeActivity(this, intent, DuokuSdk.callback);
		// Kept in a field so onDestroy can unregister this same instance.
		receiver=new FinishReceiver(this);
		IntentFilter openFilter = new IntentFilter();
		openFilter.addAction("colseDK");
		registerReceiver(receiver, openFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FGwan.sendLog("销毁DkActivity！！");
		if(receiver!=null)
			try {
				this.unregisterReceiver(receiver);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FGwan.sendLog("DkActivity onNewIntent - 1");
		// 判断标记，当标记符合时，就finish当前activity
		try {
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				FGwan.sendLog("DkActivity onNewIntent - 2");
				finish();
				return;
			}
		} catch (Exception e) {
			FGwan.sendLog("DkActivity onNewIntent - 3" + e.getMessage());
		}

	}

}
