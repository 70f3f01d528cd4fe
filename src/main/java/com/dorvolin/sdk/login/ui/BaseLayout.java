/*
 * Shared base for the dialog pages. It holds the activity and its application context and shows
 * one loading dialog between the onStart and onFinish request callbacks. Cancelling that dialog is
 * routed to the subclass's cancelRequest through LayoutCancelListener. setUp builds views before
 * attaching the presenter.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.widget.LoadingDialog;

public  abstract class BaseLayout  implements View.OnClickListener, ResponseListener {

    protected Context context;
    protected Activity activity;
    private LoadingDialog loadingDialog;


    public BaseLayout(Activity  activity) {
        this.activity = activity;
        // The application context serves resources and toasts, while the activity is kept for
        // dialogs and starting activities.
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onStart() {
        // The dialog is created on the first request and reused; its cancel listener is attached
        // only once.
        if(loadingDialog ==null){
            loadingDialog = new LoadingDialog(activity,true);
            loadingDialog.setOnCancelListener(new LayoutCancelListener(this));
        }
        loadingDialog.show();
    }

    @Override
    public void onFinish() {
        // A finish callback that arrives before any start does nothing.
        if(loadingDialog !=null){
            loadingDialog.dismiss();
        }
    }

    protected abstract void initViews();
    protected abstract void initPresenter();
    protected abstract void saveState();
    protected abstract void restoreState();
    protected abstract void cancelRequest();

    /**
     * 初始化控件实例（findViewById）、添加监听器以及恢复状态
     */
   public void setUp() {
        // Views first, so that initViews' restoreState can use the edit fields, then the
        // presenter.
        initViews();
        initPresenter();
    }
}
