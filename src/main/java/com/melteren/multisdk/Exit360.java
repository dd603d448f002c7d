/*
 * Opens the Qihoo 360 ContainerActivity with function code 9 and the landscape flag from
 * QihooChannel.initBean. The launch intent is handed to a MatrixInvoker that runs on a new thread
 * instead of being started directly.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyberio.FGwan;
import com.melteren.multisdk.api.channel.QihooChannel;
import com.qihoopay.insdk.activity.ContainerActivity;

public class Exit360 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args= new Bundle();
        // True only when the init bean's landscape value is 1.
        args.putBoolean("screen_orientation", QihooChannel.initBean.getLandScape() == 1);
        args.putInt("function_code", 9);
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtras(args);
        MatrixInvoker invoker=new MatrixInvoker(this, intent);
        new Thread(invoker).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FGwan.sendLog("360退出,destroy");
    }
}
