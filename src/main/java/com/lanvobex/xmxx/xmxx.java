/*
 * Hosts the Cocos2d-x game and gives it platform services: opening links, scheduling and
 * cancelling reminder alarms that start PullService, clearing notifications, confirming exit on
 * the back key, and showing an announcement page. onCreate sets up the share SDK, the static
 * activity reference and the handlers before the engine's own set-up runs. The static
 * openAnnouncementView depends on that reference.
 */
package com.lanvobex.xmxx;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.sharesdk.framework.AbstractWeibo;

import org.cocos2dx.lib.Cocos2dxActivity;

public class xmxx extends Cocos2dxActivity{
	private static xmxx staticxmxxActivity;
	private Boolean mNeedKillProcess = false;
	
	static {
		System.loadLibrary("xmxx");
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		AbstractWeibo.initSDK(this);
		staticxmxxActivity = this;
		
		MarketHandler.initMarketHandler();
		
		MyWebViewArray.init();
		MyWebViewHandler.initWebViewHandler();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
    	// The handlers and the static reference are set before this call so they already exist
    	// when the base class starts the engine.
    	super.onCreate(savedInstanceState);
    }
	
	protected void onResume() {
		Log.e("wtf","wtf__onResume");
		super.onResume();
		MarketHandler.onActResume();
	}
	
	protected void onStop() {
		Log.e("wtf","wtf__onStop");
		super.onStop();
		MarketHandler.onActStop();
	}

	public static xmxx getStaticNinjaActivity() {
		return staticxmxxActivity;
	}
	protected void onDestroy()
	{
		Log.e("wtf","wtf__onDestroy");
		MarketHandler.onGameDestroy();
		super.onDestroy();
        // The kill is posted, not done inline, so super.onDestroy returns first; the main looper
        // then ends the whole process.
        new Handler().post(new Runnable() {
            public void run() {
                Process.killProcess(Process.myPid());
            }
        });
	}
	public void openUrl(String url) {
		  Intent intent = new Intent();
		  intent.setAction(Intent.ACTION_VIEW);
		  intent.setData(Uri.parse(url));
		  startActivity(intent);
	}

	public void setOneAlarm(int id,int time,String text) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE); 
        Intent intent = new Intent();
        intent.setClass(this, PullService.class);
        // The id is stored as a decimal string because PullService reads it with getStringExtra
        // and parses it back.
        intent.putExtra("id", String.format("%d", id));
        intent.putExtra("text", text);

        // The id doubles as the request code, so alarms with different ids get separate pending
        // intents. Setting an alarm again with the same id replaces the earlier one and its text.
        PendingIntent pi = PendingIntent.getService(this, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // time is in seconds and is multiplied as an int before widening, so it must stay at most
        // 2147483. For example, time 60 fires 60000 ms from now and wakes the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +( time * 1000), pi);
	}
	
	public void cancelOneAlarm(int id) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE); 
        // Pending intents match on component and request code, not extras, so this bare intent
        // finds the alarm that setOneAlarm set with the same id.
        PendingIntent pi = PendingIntent.getService(this, id, new Intent(this,PullService.class), PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pi);
	}
	
	public void cancelAllNotification() {
		((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}
	
	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}
	
	public void ConfirmExit(){
		Log.d("KeyDown", "the return key is pressed@@");
		// A positive scene type hands the exit to MarketHandler; zero or below asks the player
		// with a yes/no dialog.
		int stype=MarketInterface.AndroidGetSceneType();
		Log.d("fuckyou5", "fuckyou5" + stype);
		if(stype>0){
			MarketHandler.sendExitGame();
		}
		else{
			
		    AlertDialog.Builder ad=new AlertDialog.Builder(this);
		    ad.setTitle("退出");
		    ad.setMessage("是否退出游戏?");
		    ad.setPositiveButton("是", new DialogInterface.OnClickListener() {
 
			    @Override
			    public void onClick(DialogInterface dialog, int i)
			    {
			    	MarketHandler.FGAndroidExitGameHandle();
			    }
		    });
		    ad.setNegativeButton("否",new DialogInterface.OnClickListener()
		    {
		    	@Override
			    public void onClick(DialogInterface dialog, int i)
			    {
				    
			    }
		    });
		    ad.show();
		}
		
    }
	
	@Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
		Log.d("cocos2d", "按下按键");
		Log.d("keycode", String.valueOf(keyCode));
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			
            ConfirmExit();
            
            // Returning true consumes the back key, so the default handler does not finish the
            // activity.
            return true; 
        } 
        else { 
        	return super.onKeyDown(keyCode, event); 
        }
    } 
	
	public static void openAnnouncementView(String url) {
		WebView rankWebView = new WebView(staticxmxxActivity);
		FrameLayout.LayoutParams socialLayout = new FrameLayout.LayoutParams(-51, -51);
		socialLayout.gravity = Gravity.CENTER;
		// url is a format string; its first three specifiers receive the market CID and the two
		// -51 values.
		String nowurl = String.format(url,MarketHandler.getMarketCID(),-51,-51);
		rankWebView.loadUrl(nowurl);
		
		AlertDialog.Builder AnnouncementView = new AlertDialog.Builder(getStaticNinjaActivity());
		AnnouncementView.setTitle("公告");
		AnnouncementView.setView(rankWebView);
		AnnouncementView.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				MarketInterface.colseAnnouncementView();
			}
		});
		AnnouncementView.show();
	}
}
