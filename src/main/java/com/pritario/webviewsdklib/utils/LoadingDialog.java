package com.pritario.webviewsdklib.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvolin.sdk.util.ResourceUtil;

public class LoadingDialog extends Dialog {

    private TextView mTipTv;

    public LoadingDialog(Context context) {
        super(context, ResourceUtil.getStyleIdentifer(context, "loading_dialog"));
        this.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdentifier(context, "loading_dialog"), null);
        this.setContentView(contentView);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        mTipTv = window.findViewById(ResourceUtil.getIdIdentifier(context, "tip_tv"));
    }

    public void setTips(String txt){
        mTipTv.setText(txt);
    }

    public void setTipsGone() { mTipTv.setVisibility(View.GONE);}
}
