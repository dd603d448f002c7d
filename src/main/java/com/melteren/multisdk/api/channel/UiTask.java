/*
 * Runnable that creates the UC floating button on the activity with a FloatButtonListener, then
 * shows it at 100.0, 50.0. If creation throws, the exception is printed, the show call is skipped
 * and no button appears.
 */
package com.melteren.multisdk.api.channel;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

class UiTask implements Runnable{
	private final Activity activity;
	
	UiTask(UcSdk sdk, Activity activity){
		this.activity = activity;
	}
	@Override
	public void run()  
    {  
        try  
        {  
        	// 创建一个悬浮按钮  
            UCGameSDK.defaultSDK().createFloatButton(activity,new FloatButtonListener(this));  
            // 显示悬浮按钮  
        	UCGameSDK.defaultSDK().showFloatButton(activity, 100.0, 50.0, true);  
        }  
        catch (UCCallbackListenerNullException e)  
        {  
            e.printStackTrace();  
        }  
        catch (UCFloatButtonCreateException e)  
        {  
            e.printStackTrace();  
        }  
    }  
}
