package com.pritario.webviewsdklib.floatmenu;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvolin.sdk.util.ResourceUtil;
import com.pritario.webviewsdklib.activity.WebViewActivity;

/**
 * 游戏界面上的悬浮 logo；点击打开账号页（已登录时页面提供退出登录）；
 */
public class FloatLogoMenu {

    private ImageView mLogo;

    private FloatLogoMenu(final Activity activity) {
        mLogo = new ImageView(activity);
        mLogo.setImageResource(ResourceUtil.getDrawableIdentifer(activity, "webviewsdk_float_logo"));
        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, WebViewActivity.class));
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mLogo, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void show() {
        mLogo.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mLogo.setVisibility(View.GONE);
    }

    public void destoryFloat() {
        ((ViewGroup) mLogo.getParent()).removeView(mLogo);
    }

    public static class Builder {

        //创建并展示悬浮 logo
        public FloatLogoMenu setDefault(Activity activity) {
            return new FloatLogoMenu(activity);
        }
    }
}
