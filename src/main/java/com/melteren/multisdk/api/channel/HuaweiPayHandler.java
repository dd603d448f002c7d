/*
 * Turns Huawei payment result messages into calls on the static HuaweiSdkAdapter.payListener. Only
 * what 1000 is parsed: its obj is a JSON string whose returnCode picks success, a timeout failure,
 * or a failure carrying errMsg.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FGwan;

import org.json.JSONObject;

/**
 * 华为支付结果处理类
 */
class HuaweiPayHandler extends Handler {

    HuaweiPayHandler(final HuaweiSdkAdapter owner) {
        super();
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Cleared for every message before any parsing, so even a failed parse lets the next
            // login or pay start.
            HuaweiSdkAdapter.busy = false;
            FGwan.sendLog("payHandler obj:" + msg.obj.toString());
            switch (msg.what) {
                case 1000: // 支付结果返回
                    String str = (String) msg.obj;
                    JSONObject json = new JSONObject(str);
                    String returnCode = json.getString("returnCode");
                    if (returnCode.equals("0")) {
                        String errMsg = json.getString("errMsg");
                        // A returnCode of "0" with any other errMsg makes no listener call.
                        if (errMsg.equals("success")) {
                            HuaweiSdkAdapter.payListener.onSuccess(new Bundle());
                        }
                    } else if (returnCode.equals("30002")) {
                        HuaweiSdkAdapter.payListener.onFailture(203, "支付结果查询超时！");
                    } else {
                        HuaweiSdkAdapter.payListener.onFailture(203, json.getString("errMsg"));
                    }
                    break;
            }
        } catch (Exception e) {
            // A null obj, a non-string obj or invalid JSON all end here as failure 203.
            e.printStackTrace();
            HuaweiSdkAdapter.payListener.onFailture(203, "支付失败，请稍后重试");
        }
    }
}
