/*
 * Listener that UiTask hands to the UC SDK when it creates the floating button; each callback is
 * routed to handleResult with its status code and data.
 */
package com.melteren.multisdk.api.channel;

import cn.uc.gamesdk.UCCallbackListener;

class FloatButtonListener implements UCCallbackListener<String>{
	
	FloatButtonListener(UiTask task){
    }

    @Override  
    public void callback(int statuscode, String data){  
        handleResult(statuscode,data);  
    }  
  
    public void handleResult(int statusCode, String msg){
    }  
  
}
