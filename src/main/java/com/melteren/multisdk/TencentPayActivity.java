/*
 * Runs a single Tencent Unipay purchase. onCreate stores the JSON pay data from the intent;
 * onStart creates and configures the UnipayPlugAPI, binds its service and then calls pay once;
 * onDestroy unbinds. pay() joins the PayBean parsed from that data, the fg_good drawable as PNG
 * bytes, and the openid, pay_token, pf and pfkey from SdkUtils.getPayInfo into one SaveGoods call,
 * with results going to TencentPayCallback.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.PayBean;
import com.melteren.multisdk.api.SdkUtils;
import com.google.gson.Gson;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class TencentPayActivity extends Activity {
	private String payData;
	private UnipayPlugAPI unipayApi = null;
	IUnipayServiceCallBack.Stub callBack = new TencentPayCallback(this);
	
    private void pay() {
    	Gson gson=new Gson();
    	PayBean bean=gson.fromJson(payData, PayBean.class);
    	Bitmap bmp = BitmapFactory.decodeResource(getResources(), SdkUtils.getResourceId("fg_good", "drawable", getPackageName(), this));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imgData=baos.toByteArray();
    	try {
			// Malformed pay info or a missing key throws here and the failure is only logged.
			JSONObject job=new JSONObject(SdkUtils.getPayInfo(this));
			unipayApi.SaveGoods(job.getString("openid"), job.getString("pay_token"), "openid", "kp_actoken", "1", job.getString("pf"), job.getString("pfkey"), bean.getTokenUrl(), imgData, "");
		} catch(Exception ex) {
			FGwan.sendLog("支付失败："+ex.getMessage());
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payData=getIntent().getStringExtra("data");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
        	// Exceptions are swallowed, including the one raised when onStart never created the
        	// API.
        	unipayApi.unbindUnipayService();
        } catch(Exception ex) {
        	ex.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
        	// Created only once, so a restart rebinds the same API object.
        	if(unipayApi==null)
        		unipayApi=new UnipayPlugAPI(this);
        	unipayApi.setCallBack(callBack);
        	String offerId = "YOUR_OFFER_ID";
        	unipayApi.setOfferId(offerId);
        	unipayApi.setEnv("test");
        	unipayApi.setLogEnable(true);
        	unipayApi.bindUnipayService();
        	// 支付在绑定计费服务之后，且只一次
        	if(payData!=null) {
        		pay();
        		// Cleared so that later onStart calls bind again without repeating the purchase.
        		payData=null;
        	}
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    Handler handler=new TencentPayHandler(this);

}
