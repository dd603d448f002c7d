/*
 * Asks the user for a top-up amount in a dialog that cannot be cancelled. The intent's usesdk
 * value picks which ResultListener the activity holds and which hint is shown. Confirm, cancel and
 * dismiss are handled by listener classes that each receive this activity.
 */
package com.melteren.multisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.channel.OppoSdk;

public class MoneyActivity extends Activity {
	ResultListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int usesdk = intent.getIntExtra("usesdk", 0);
        // usesdk 7 takes OppoSdk's pending pay listener; every other value, including the default
        // 0, takes SdkUtils.moneyListener.
        switch (usesdk) {
        case 7:
        	listener = OppoSdk.pendingPayListener;
        	break;
        default:
        	listener = SdkUtils.moneyListener;
        }
        EditText edit = new EditText(this);
        edit.setKeyListener(new DigitsKeyListener(false, true));
        // Limits input to five characters.
        edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });//限制长度
        edit.setKeyListener(new AmountKeyListener(this));
        String hint = "";
        if (usesdk == 1) {
            hint = "请输入充值91豆数额(1个91豆=10元宝)";
        } else {
            hint = "请输入充值金额(不超过10万元人民币)";
        }
        edit.setHint(hint);
        Dialog dialog = new AlertDialog.Builder(this).setTitle("请输入充值金额").setView(edit).setPositiveButton("确定", new MoneyConfirmListener(this, edit)) .setNegativeButton("取消", new MoneyCancelListener(this)).setCancelable(false).create();
        dialog.show();
        // Set after show(); either button dismisses the dialog, so both paths reach this listener.
        dialog.setOnDismissListener(new MoneyDismissListener(this));
    }


}
