/*
 * Shows the splash screen on a white background and, when it ends, opens QYMainActivity with no
 * transition animation and finishes itself, so back does not return to it.
 */
package com.pridevio.game;

import android.content.Intent;
import android.graphics.Color;

import com.sqsdk.sdk.SqSplashActivity;

/**
 * 负责管理闪屏页面
 */
public class SDK_HuLai_SplashActivity extends SqSplashActivity {

    //设置闪屏的背景颜色
    @Override
    public int getSqBackgroundColor() {
        return Color.WHITE;
    }

    //闪屏结束后跳转到主页面
    @Override
    public void onSqSplashStop() {
        ToolActivity.Logger("闪屏结束");
        Intent intent = new Intent(this, QYMainActivity.class);

        startActivity(intent);

        //关闭界面跳转动画
        overridePendingTransition(0, 0);
        finish();
    }
}
