/*
 * Receives the result of the Meizu login dialog and routes it. Code 0 passes the session, uid and
 * name to MeizuSdk.verifyLogin for server verification, which leaves busy set until that request's
 * handler clears it. Any other code clears busy and reports failure to the listener.
 */
package com.melteren.multisdk.api.channel;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.ResultListener;
import com.meizu.gamecenter.sdk.MzAccountInfo;
import com.meizu.gamecenter.sdk.MzLoginListener;

class MeizuLoginCallback implements MzLoginListener {
    private final ResultListener listener;
    final MeizuSdk adapter;

    MeizuLoginCallback(MeizuSdk adapter, ResultListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }


    @Override
    public void onLoginResult(int i, MzAccountInfo mzAccountInfo,
                              String errorMsg) {
        FGwan.sendLog("魅族登录信息，code:"+i+" errorMsg:"+(errorMsg==null?"":errorMsg));
        switch (i) {
            case 0:
                adapter.verifyLogin(mzAccountInfo.getSession(),
                        mzAccountInfo.getUid(), mzAccountInfo.getName(), listener);
                break;
            // Code 2 reports 205, unlike the 203 used for every other non-zero code, and only the
            // default case appends the SDK's errorMsg.
            case 2://login canceled
                adapter.busy = false;
                listener.onFailture(205,"取消登录");
                break;
            default:
                adapter.busy = false;
                listener.onFailture(203,"登录失败："+errorMsg);
                break;
        }
    }
}
