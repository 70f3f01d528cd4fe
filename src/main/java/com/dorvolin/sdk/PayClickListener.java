/*
 * On click, closes the SDK's view, logs the calling thread and every payment field, then passes
 * those fields and sdk.callback to SYSSWLPayActivity.launchForPay.
 */
package com.dorvolin.sdk;

import android.view.View;

import com.dorvolin.sdk.pay.SYSSWLPayActivity;
import com.dorvolin.sdk.util.LogUtil;

class PayClickListener implements View.OnClickListener
{
    final SYSSWLSDK sdk;

    PayClickListener(SYSSWLSDK sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View view) {
        // The view is removed before the launch, so it is gone even if launchForPay throws.
        sdk.floatWindowManager.removeView(sdk.view);
        LogUtil.log((new StringBuilder("pay() is called in the thread : ")).append(Thread.currentThread().getId()).toString());
        LogUtil.log((new StringBuilder("user_id = ")).append(sdk.user_id).append(", game_role_id = ").append(sdk.game_role_id).append(", game_role_name = ").append(sdk.game_role_name).append(", cp_trade_cn = ").append(sdk.cp_trade_cn).append(", money = ").append(sdk.money).append(", money_type = ").append(sdk.money_type).append(", goods_id = ").append(sdk.goods_id).append(", goods_name = ").append(sdk.goods_name).append(", goods_desc = ").append(sdk.goods_desc).append(", server = ").append(sdk.server).toString());
        // Values are read from the shared SDK object at click time, so they must be set before the
        // button can be clicked.
        SYSSWLPayActivity.launchForPay(sdk.context, sdk.user_id, sdk.game_role_id, sdk.game_role_name, sdk.cp_trade_cn, sdk.money, sdk.money_type, sdk.goods_id, sdk.goods_name, sdk.goods_desc, sdk.server, sdk.callback);
    }
}
