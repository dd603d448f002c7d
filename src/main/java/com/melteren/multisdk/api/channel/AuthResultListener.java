/*
 * Handles the Lenovo auto-login result. On success it sends the session id to server-side
 * verification; on failure it clears the shared busy flag and reports error 203 to the login
 * caller.
 */
package com.melteren.multisdk.api.channel;

import com.melteren.multisdk.api.ResultListener;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

class AuthResultListener implements LenovoGameApi.IAuthResult {
    final LenovoSdk owner;
    private final ResultListener listener;

    AuthResultListener(LenovoSdk owner, ResultListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFinished(boolean result, String sessionid) {

        if(result){
            LenovoSdk.verifyLogin(sessionid);
        }else{
            LenovoSdk.busy = false;
            listener.onFailture(203, "网络异常，登录失败");
        }

    }
}
