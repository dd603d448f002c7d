/*
 * Reports the outcome of a share action to MarketHandler. Success prints the result map and calls
 * ShareMassageOKBack, while error and cancel both call ShareMassageCancelBack, so callers see only
 * two outcomes.
 */
package com.lanvobex.xmxx;

import android.util.Log;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.util.HashMap;

public class OneKeyShareCallback implements WeiboActionListener {
	
	public void onComplete(AbstractWeibo weibo, int action, HashMap<String, Object> res) {
		System.out.println(res.toString());
		Log.d("cocos2d", "分享成功ddddddd------");
		MarketHandler.ShareMassageOKBack();
	}
	
	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		t.printStackTrace();
		Log.d("cocos2d", "分享错误-ddddddd-----");
		MarketHandler.ShareMassageCancelBack();
	}
	
	public void onCancel(AbstractWeibo weibo, int action) {
		Log.d("cocos2d", "分享取消......------");
		MarketHandler.ShareMassageCancelBack();
	}
}
