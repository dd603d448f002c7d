/*
 * Static helpers for an Android app. loadConfig reads a channel id from the bundled fg.dat asset
 * and stores it through SdkStore, and getChannelId reads it back from there. The other helpers use
 * the PackageManager and ActivityManager to check whether a package is installed or a service is
 * running, and to start a package's launcher activity.
 */
package com.cyberio.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cyberio.SdkStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.List;

public class AppHelper {
	
	
	private static final SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 读取fg.dat 文件的第一行，读取不到时使用默认值"10000"
	 * @return
	 */
	public static String loadConfig(Context context) {
		// This default stays when the asset is missing or unreadable, or when its first line is
		// blank. An empty file also keeps it: readLine returns null, and the exception from trim
		// is caught.
		String config="10000";
		InputStreamReader inputReader=null;
		BufferedReader bufReader=null;
		try {
			inputReader = new InputStreamReader(context.getResources().getAssets().open("fg.dat")); 
			bufReader = new BufferedReader(inputReader); 
			String line=bufReader.readLine();
			bufReader.close();
			if(!line.trim().equals(""))
				config=line.trim();
		} catch(Exception ex) {
		}
		// Runs whether or not the read succeeded, so the stored channel id is refreshed on every
		// call, possibly with the default.
		SdkStore.saveChannelId(context, config);
		return config;
	}
	
	public static boolean isPackageInstalled(Context context,String packageName){  
		PackageInfo packageInfo = null;  
        try {  
        	packageInfo =context.getPackageManager().getPackageInfo(packageName, 0);  
        } catch (PackageManager.NameNotFoundException e) {  
           
        }  
        if(packageInfo != null) {  
            return true;  
        }  
        else{  
            return false;
        }
	}
	
	public static String getChannelId(Context context) {
		return SdkStore.getChannelId(context);
	}
	
	public static boolean isServiceRunning(Context context,String serviceClassName) {
		boolean isRunning=false;
		ActivityManager am=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 45 entries are returned, so a matching service beyond them is reported as not
		// running; the match compares the service's full class name.
		List<ActivityManager.RunningServiceInfo> info=am.getRunningServices(45);
		for(int i=0;i<info.size();i++) {
			if(info.get(i).service.getClassName().equals(serviceClassName)) {
				isRunning=true;
				break;
			}
		}
		return isRunning;
	}
	
	/**
	 * 启动app项目
	 * @param context
	 * @param packageName
	 */
	public static void launchApp(Context context,String packageName) {
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");
		mainIntent.setPackage(pi.packageName);
		// Only MAIN/LAUNCHER activities of this package are queried and the first one is launched;
		// a package without one is silently ignored.
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(mainIntent, 0);
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if(ri!=null) {
			String activityPackage=ri.activityInfo.packageName;
			String activityName=ri.activityInfo.name;
			Intent launcherIntent=new Intent("android.intent.action.MAIN");
			launcherIntent.addCategory("android.intent.category.LAUNCHER");
			launcherIntent.setComponent(new ComponentName(activityPackage, activityName));
			// NEW_TASK lets the launch work when context is not an Activity.
			launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launcherIntent);
		}
	}
}
