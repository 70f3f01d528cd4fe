/*
 * Closes ChooseLoginPresenter's credential overlay without saving and reports result type 1 to its
 * view.
 */
package com.dorvolin.sdk.presenter;

import android.view.View;

import com.dorvolin.sdk.util.StatisticsUtil;

class ChooseCloseClickListener implements View.OnClickListener {
    final ChooseLoginPresenter presenter;

    ChooseCloseClickListener(ChooseLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Logs the close event first; a failed removeView is ignored so the view always gets its
        // result.
        StatisticsUtil.logEvent(this.presenter.activity, "游客账号图片_关闭");
        try {
            this.presenter.windowManager.removeView(this.presenter.floatView);
        } catch (Exception e) {
        }
        this.presenter.view.onFinish();
        this.presenter.view.onResult(1, this.presenter.response);
    }
}
