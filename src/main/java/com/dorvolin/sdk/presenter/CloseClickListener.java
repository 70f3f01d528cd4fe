/*
 * Closes AccountRegisterPresenter's credential overlay without saving the picture and reports
 * result type 1 to its view.
 */
package com.dorvolin.sdk.presenter;

import android.view.View;

import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

class CloseClickListener implements View.OnClickListener {
    final AccountRegisterPresenter presenter;

    CloseClickListener(AccountRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Logs the close event to statistics and the log before removing the overlay; a removeView
        // failure is ignored so the view still gets its result.
        StatisticsUtil.logEvent(this.presenter.activity, "游客账号图片_关闭");
        LogUtil.print("123:游客账号图片_关闭");
        try {
            this.presenter.windowManager.removeView(this.presenter.floatView);
        } catch (Exception e) {
        }
        this.presenter.view.onFinish();
        this.presenter.view.onResult(1, this.presenter.response);
    }
}
