/*
 * Handles the save button of ChooseLoginPresenter's credential overlay, saving the picture only
 * when storage write permission is already granted.
 */
package com.dorvolin.sdk.presenter;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.dorvolin.sdk.util.StatisticsUtil;

class ChooseSaveClickListener implements View.OnClickListener {
    final ChooseLoginPresenter presenter;

    ChooseSaveClickListener(ChooseLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(this.presenter.activity, "游客账号图片_保存");
        // With permission granted, it saves, toasts the outcome, removes the overlay and reports
        // result type 1, returning before the request below.
        if (this.presenter.activity.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", this.presenter.activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            boolean saved = this.presenter.saveScreenshot(this.presenter.screenshotBitmap);
            Toast.makeText(this.presenter.activity, saved ? "图片保存至" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera" : "图片保存失败", Toast.LENGTH_LONG).show();
            try {
                this.presenter.windowManager.removeView(this.presenter.floatView);
            } catch (Exception e) {
            }
            this.presenter.view.onFinish();
            this.presenter.view.onResult(1, this.presenter.response);
            return;
        }
        // Without permission, the overlay stays up and no result is reported; the request uses
        // code 1.
        ActivityCompat.requestPermissions(this.presenter.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }
}
