package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;

import java.util.HashMap;

import standin.StandIn;

/**
 * Stand-in for ShareSDK's one-key share: records the share and ends it, on the main thread, the
 * way StandIn.share says (complete, error, or the player cancels).
 */
public class OnekeyShare {
	private final HashMap<String, Object> content = new HashMap<String, Object>();
	private WeiboActionListener callback;

	public void setTitle(String title) {
		content.put("title", title);
	}

	public void setText(String text) {
		content.put("text", text);
	}

	public void setImagePath(String imagePath) {
		content.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		content.put("url", url);
	}

	public void setCallback(WeiboActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		StandIn.sdk("OnekeyShare.show", content.get("title"), content.get("text"), content.get("imagePath"), content.get("url"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if ("complete".equals(StandIn.share)) {
					callback.onComplete(null, AbstractWeibo.ACTION_SHARE, content);
				} else if ("error".equals(StandIn.share)) {
					callback.onError(null, AbstractWeibo.ACTION_SHARE, new Throwable("share failed"));
				} else {
					callback.onCancel(null, AbstractWeibo.ACTION_SHARE);
				}
			}
		});
	}
}
