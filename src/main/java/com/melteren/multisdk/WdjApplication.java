/*
 * Application that initialises the Wandou SDK at startup from the multiconfig properties.
 * attachBaseContext initialises the plugin, and onCreate builds the shared WandouGamesApi that
 * getGameApi returns.
 */
package com.melteren.multisdk;

import android.app.Application;
import android.content.Context;

import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.SdkUtils;
import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;

/**
 * 豌豆荚初始化
 */
public class WdjApplication extends Application{

	private static WandouGamesApi gameApi;
	private InitBean initBean;
	public static WandouGamesApi getGameApi(){
		return WdjApplication.gameApi;
	}
	@Override
	protected void attachBaseContext(Context context) {
		// 应用启动时做初始化操作
		if(initBean==null)initBean=InitBean.inflactBean(context, SdkUtils.loadProperties(context, "multiconfig"),"","");
		// The config is loaded once, and onCreate reuses the bean built in attachBaseContext.
		// appid must parse as a long, or startup throws.
		WandouGamesApi.initPlugin(context,Long.parseLong(initBean.getAppid()), initBean.getAppkey());
		super.attachBaseContext(context);
	}
	@Override
	public void onCreate() {
		if(initBean==null)initBean=InitBean.inflactBean(this, SdkUtils.loadProperties(this, "multiconfig"),"","");
		gameApi = new WandouGamesApi.Builder(this, Long.parseLong(initBean.getAppid()), initBean.getAppkey()).create();
		gameApi.setLogEnabled(true);
		super.onCreate();
	}
}
