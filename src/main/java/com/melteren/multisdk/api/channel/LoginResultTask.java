/*
 * Runs after an Anzhi login succeeds. It creates the Anzhi floating view on the context, which
 * must be an Activity. It then reads sid, login_name and nick_name from the JSON text and passes
 * them to the owning sdk for server verification.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;
import android.content.Context;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;

import org.json.JSONObject;

class LoginResultTask implements Runnable{
	private final AnzhiLoginCallback callback;
	private final Context context;
	private final String jsonText;
	
	LoginResultTask(AnzhiLoginCallback callback, Context context, String jsonText){
		this.callback = callback;
		this.context = context;
		this.jsonText = jsonText;
	}
	
	@Override
	public void run() {
		try
		{
			AnzhiUserCenter instance = AnzhiUserCenter.getInstance();
			instance.createFloatView((Activity)context);
			JSONObject json = new JSONObject(jsonText);
			
			String sid = json.getString("sid");
			String login_name = json.getString("login_name");
			String nick_name = json.getString("nick_name");
			
			callback.sdk.verifyWithServer(sid, login_name, nick_name);
		} catch(Exception e){
			// Reached on bad JSON, a missing key or a failed cast; verification never started, so
			// busy is cleared here.
			callback.sdk.busy = false;
			e.printStackTrace();
		}
	}
	
}
