package com.lanvobex.xmxx;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

public class PullService extends Service{
	
	public int mid;
	public String mText;
	private NotificationManager mManager;
	private Notification mNotification;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
	}
	
	private void initNotifiManager() {
	}
	
	/**
	 * Builds and posts a notification tapping into the game activity; mText and mid must be set
	 * first, which onStart does.
	 */
	private void launchNotification() {
		mManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
		// the service may run in a fresh process where the game activity no longer exists
		int icon = getResources().getIdentifier("icon", "drawable", getPackageName());
		mNotification = new Notification();
		mNotification.icon=icon;
		mNotification.tickerText=mText;
		// 16 is none of the named DEFAULT_ flags.
		mNotification.defaults = 16;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.when = System.currentTimeMillis();
		Intent intent = new Intent(this,xmxx.class);
		// the request code is the notification id, so each shown notification keeps its own
		// pending intent
		PendingIntent pendingIntent = PendingIntent.getActivity(this,  
                mid, intent, PendingIntent.FLAG_CANCEL_CURRENT);  
		mNotification.setLatestEventInfo(this, getApplicationName(),  
                mText, pendingIntent);  
		Log.d("cocos2d", String.format("%d==%s", mid,mText));
		// mid is the notification id, so a later alarm with the same id replaces the shown
		// notification instead of adding one.
		mManager.notify(mid,mNotification);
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
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent == null) { // restarted by the system after its process was killed
			return;
		}
		mText = intent.getStringExtra("text");
		// The id extra arrives as a decimal string from setOneAlarm; a missing or non-numeric
		// value throws here.
		mid = Integer.parseInt(intent.getStringExtra("id"));
		launchNotification();
	}
}
