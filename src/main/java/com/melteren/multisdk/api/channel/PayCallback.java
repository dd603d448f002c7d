/*
 * Clears the channel's inProgress flag on every result, then turns the SDK's payment result JSON
 * into a call on the channel's current listener.
 */
package com.melteren.multisdk.api.channel;

import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayCallback implements IDispatcherCallback
{
    final QihooChannel channel;

    PayCallback(QihooChannel qihooChannel)
    {
        this.channel = qihooChannel;
    }

    public void onFinished(String data)
    {
        channel.inProgress = false;
        try
        {
            // error_code: 0 成功, 1 失败, -1 取消, -2 进行中
            switch (new JSONObject(data).getInt("error_code"))
            {
	            // -2 is the only case that breaks out instead of returning, so it reaches the
	            // "支付进行中" failure below. For example, {"error_code":-2} ends in onFailture(203,
	            // "支付进行中").
	            case -2:
	                break;
	            case 0:
	                channel.listener.onSuccess(new Bundle());
	                return;
	            case 1:
	                channel.listener.onFailture(203, "支付失败");
	                return;
	            case -1:
	                channel.listener.onFailture(203, "取消支付");
	                return;
	            default:
	                channel.listener.onFailture(203, "支付失败");
	                return;
            }
            channel.listener.onFailture(203, "支付进行中");
        }
        catch (JSONException e)
        {
        	channel.listener.onFailture(203, "支付失败");
        }
    }
}
