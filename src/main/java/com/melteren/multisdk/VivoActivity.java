/*
 * Bridges the Vivo login and payment screens. onCreate starts LoginActivity (request 0) or
 * PaymentActivity (request 1) depending on the intent's type extra. onActivityResult turns each
 * result into a call to VivoSdk.verifyLogin or VivoSdk.payListener. Every branch of
 * onActivityResult finishes the activity, so it lives for one request only.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bbkmobile.iqoo.payment.PaymentActivity;
import com.melteren.multisdk.api.channel.VivoSdk;
import com.vivo.account.base.activity.LoginActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // 用户登录成功
                String loginResult = data.getStringExtra("LoginResult");
                try {
                    JSONObject json = new JSONObject(loginResult);
                    String userName = json.getString("name");
                    // The value is discarded, but getString throws when openid is absent, so a
                    // login result without it is reported as a failed login.
                    json.getString("openid");
                    String authToken = json.getString("authtoken");
                    VivoSdk.verifyLogin(true, authToken, userName);
                } catch (JSONException e) {
                    VivoSdk.verifyLogin(false, "", "");
                    e.printStackTrace();
                } finally {
                    finish();
                }
            } else {
                // 用户登录失败
                VivoSdk.verifyLogin(false, "", "");
                finish();
            }
        } else if (requestCode == 1) {
            try {
                if (resultCode == RESULT_OK) {
                    Bundle resultData = data.getBundleExtra("pay_info");
                    String resultStatus = resultData.getString("result_code"); // 根据返回码，处理支付结果
                    String resultMsg = resultData.getString("pay_msg");
                    // Only the result code "9000" counts as success, and the success callback gets
                    // an empty Bundle.
                    if (resultStatus != null && !"".equals(resultStatus) && "9000".equals(resultStatus)) {
                        VivoSdk.payListener.onSuccess(new Bundle());
                    } else {
                        // Every payment failure uses code 203. Here the message carries the
                        // returned result code and pay_msg, for example a code other than 9000.
                        VivoSdk.payListener.onFailture(203, "支付失败：res_code：" + resultStatus + " pay_msg:" + resultMsg);
                    }
                } else {
                    // 支付取消
                    VivoSdk.payListener.onFailture(203, "支付异常,请稍后再试");
                }
            } catch (Exception e) {
                // Catches errors such as null result data or a missing pay_info bundle and reports
                // them as failure 203.
                VivoSdk.payListener.onFailture(203, "支付异常：" + e.getMessage());
                e.printStackTrace();
            } finally {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A type other than 0 or 1, including the default -1, starts nothing.
        int type = intent.getIntExtra("type", -1);
        switch (type) {
            case 0:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("switchAccount", true);
                startActivityForResult(loginIntent, 0);
                break;
            case 1:
                Bundle bundle = intent.getBundleExtra("bundle");
                try {
                    String pacName = this.getPackageName();
                    Bundle payInfoBundle = new Bundle();
                    DecimalFormat df = new DecimalFormat("#.##");
                    payInfoBundle.putString("transNo", bundle.getString("transNo"));
                    payInfoBundle.putString("signature", bundle.getString("signature"));
                    payInfoBundle.putString("package", pacName);
                    payInfoBundle.putString("useMode", "00");
                    payInfoBundle.putString("productName", bundle.getString("productName")); // 商品名称
                    payInfoBundle.putString("productDes", bundle.getString("productDescription")); // 商品描述
                    // The money string is parsed as a number, so "6.00" gives 6.0. An unparsable
                    // or missing value throws, and the payment screen is not launched.
                    payInfoBundle.putDouble("price", df.parse(bundle.getString("money")).doubleValue()); // 价格
                    intent = new Intent(VivoActivity.this, PaymentActivity.class);
                    intent.putExtra("payment_params", payInfoBundle);
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
