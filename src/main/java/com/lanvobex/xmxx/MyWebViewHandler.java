/*
 * Moves web-view requests and status reports onto the thread that created the handler. Each static
 * sender packs its arguments into a SparseArray and posts it under a msgType code. The view key is
 * always at index 1, with further values at 2 and up. handleMessage later reads the same indices
 * back and calls the matching MyWebViewAPI method. initWebViewHandler must run before any sender,
 * since every sender uses the shared static instance. The activity creates that instance in
 * onCreate, so the MyWebViewAPI calls run on the main thread whichever thread sent the message.
 */
package com.lanvobex.xmxx;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

public class MyWebViewHandler extends Handler{
	
	public static MyWebViewHandler mWebviewHandler = null;
	
	public static void initWebViewHandler()
	{
		// The no-argument Handler constructor binds to the calling thread's Looper, which decides
		// where handleMessage runs, so the calling thread needs a Looper.
		mWebviewHandler = new MyWebViewHandler();
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Every message type carries the key at index 1, so it is read once before the switch.
		// Each case must read the same indices its sender wrote, or unboxing a missing slot throws
		// NullPointerException.
		SparseArray<Object> mObjArray = (SparseArray<Object>) msg.obj;
		Integer mKey = (Integer)mObjArray.get(1);

		switch (msg.what) {
		case msgType.createMyWebView_JNI:
			MyWebViewAPI.createMyWebView(mKey);
			break;
		case msgType.removeMyWebView_JNI:
			MyWebViewAPI.removeMyWebView(mKey);
			break;
		case msgType.setBackgroundColor_JNI:
			{  
				int  nvalue =  (Integer)mObjArray.get(2);
				MyWebViewAPI.setBackgroundColor(mKey, nvalue);
			}
			break;
		case msgType.setIsMultipleTouchEnabled_JNI:
			{
				int  nvalue =  (Integer)mObjArray.get(2);
				MyWebViewAPI.setIsMultipleTouchEnabled(mKey, nvalue);
			}
			break;
		case msgType.setUrl_JNI:
			{
				String url = (String)mObjArray.get(2);
				// The file flag travels as an int, not a boolean, and is passed through unchanged.
				int isFileURL = (Integer)mObjArray.get(3);
				MyWebViewAPI.setUrl(mKey, url, isFileURL);
			}
			break;
		case msgType.setOpaque_JNI:
			{
				int  nvalue =  (Integer)mObjArray.get(2);
				MyWebViewAPI.setOpaque(mKey, nvalue);
			}
			break;
		case msgType.setPositionAndSize_JNI:
			{
				int  x =  (Integer)mObjArray.get(2);
				int  y =  (Integer)mObjArray.get(3);
				int  w =  (Integer)mObjArray.get(4);
				int  h =  (Integer)mObjArray.get(5);
				MyWebViewAPI.setPositionAndSize(mKey, x, y, w, h);
			}
			break;
		case msgType.info_Complete_JNI:
			MyWebViewAPI.onWebViewFinished(mKey);
			break;  
		case msgType.info_Error_JNI:
			{
				int  code =  (Integer)mObjArray.get(2);
				MyWebViewAPI.onWebViewErrorWithCode(mKey,code);
			}
			break;
		// Unknown codes are dropped without any effect.
		default:
			break;
		}
	}
	
	/**
	 * Codes 1 to 7 are requests that change a view; 100 and 101 are status reports that go into
	 * MyWebViewAPI callbacks.
	 */
	public static class msgType
	{
		public static final int createMyWebView_JNI 			= 1;
		public static final int removeMyWebView_JNI 			= 2;
		public static final int setBackgroundColor_JNI 			= 3;
		public static final int setIsMultipleTouchEnabled_JNI 	= 4;
		public static final int setUrl_JNI 						= 5;
		public static final int setOpaque_JNI 					= 6;
		public static final int setPositionAndSize_JNI 			= 7;
		public static final int info_Error_JNI 					= 100;
		public static final int info_Complete_JNI 				= 101;
	}
	
	public static void createMyWebView(int Key)
	{
		Message msg = new Message();
		msg.what = msgType.createMyWebView_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
	}
	public static void removeMyWebView(int Key)
	{
		Message msg = new Message();
		msg.what = msgType.removeMyWebView_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
	}
	public static void setBackgroundColor(int Key,int color)
	{
		Message msg = new Message();
		msg.what = msgType.setBackgroundColor_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		mObjArray.put(2, color);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
	}
	public static void setIsMultipleTouchEnabled(int Key,int isEnable)
	{
		Message msg = new Message();
		msg.what = msgType.setIsMultipleTouchEnabled_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		mObjArray.put(2, isEnable);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
		
	}
	public static void setUrl(int Key,String url, int isFileURL )
	{
		Message msg = new Message();
		msg.what = msgType.setUrl_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		mObjArray.put(2, url);
		mObjArray.put(3, isFileURL);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
	}
	public static void setOpaque(int Key,int isOpaque )
	{
		Message msg = new Message();
		msg.what = msgType.setOpaque_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		mObjArray.put(2, isOpaque);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
	}
	/**
	 * Example: key 3 at (10, 20) sized 300 by 200 becomes the array {1:3, 2:10, 3:20, 4:300,
	 * 5:200}, which setPositionAndSize_JNI reads back in the same order.
	 */
	public static void setPositionAndSize(int Key,int x,int y,int width,int height )
	{
		Message msg = new Message();
		msg.what = msgType.setPositionAndSize_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		mObjArray.put(2, x);
		mObjArray.put(3, y);
		mObjArray.put(4, width);
		mObjArray.put(5, height);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
	}
	/**
	 * The load-finished report is queued like the requests, so onWebViewFinished runs on the
	 * handler's thread after any messages queued before it.
	 */
	public static void onDidFinished(int Key )
	{
		Message msg = Message.obtain();
		msg.what = msgType.info_Complete_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
	}
	public static void onDidWithErrorCode(int Key,int code )
	{
		Message msg = Message.obtain();
		msg.what = msgType.info_Error_JNI;
		SparseArray<Object> mObjArray = new SparseArray<Object>();
		mObjArray.put(1, Key);
		mObjArray.put(2, code);
		msg.obj = mObjArray;
		mWebviewHandler.sendMessage(msg);
	}
}
