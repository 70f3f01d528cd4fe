/*
 * Builds the non-cancelable pay prompt from the is_pay_dialog layout and the Dialog_black style,
 * both looked up by name through ResourceUtil. The setters store texts and listeners and return
 * the builder so calls can be chained. create records the activity and the pay callback, which the
 * two button listeners read at click time: shut_down_tv finishes the activity and reports a
 * cancel, while pay_tv only dismisses the dialog.
 */
package com.dorvolin.sdk.ui.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.util.ResourceUtil;

public class PayDialogBuilder {

    private Context context;

    private View contentView;

    private String message;

    private String title;

    private String positiveText;

    private String negativeText;
    private TextView titleView;

    private ClipboardManager clipboardManager;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public PayDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Set in create; CloseClickListener finishes this activity.
     */
    Activity activity;

    /**
     * Static, so each create call replaces the callback for every builder of this class;
     * CloseClickListener reads it through its builder.
     */
    static PayCallback payCallback;

    // 设置消息内容
    public PayDialogBuilder setMessage(int messageResId) {
        // The resource overloads resolve text through the constructor's context and cast the
        // result to String.
        message = (String) context.getText(messageResId);
        return this;
    }

    // 设置可选文本
    public PayDialogBuilder setPositiveButton(int positiveTextResId, DialogInterface.OnClickListener listener) {
        positiveText = (String) context.getText(positiveTextResId);
        positiveListener = listener;
        return this;
    }

    // 自定义内容的布局
    public PayDialogBuilder setView(View layout) {
        contentView = layout;
        return this;
    }

    // 设置文本消息
    public PayDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    // 设置可选文本
    public PayDialogBuilder setPositiveButton(String positiveText,
                                              DialogInterface.OnClickListener listener) {
        this.positiveText = positiveText;
        positiveListener = listener;
        return this;
    }

    // 设置标题
    public PayDialogBuilder setTitle(int titleResId) {
        title = (String) context.getText(titleResId);
        return this;
    }

    // 设置取消选项
    public PayDialogBuilder setNegativeButton(int negativeTextResId, DialogInterface.OnClickListener listener) {
        negativeText = (String) context.getText(negativeTextResId);
        negativeListener = listener;
        return this;
    }

    // 设置标题文本
    public PayDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    // 设置取消文本
    public PayDialogBuilder setNegativeButton(String negativeText,
                                              DialogInterface.OnClickListener listener) {
        this.negativeText = negativeText;
        negativeListener = listener;
        return this;
    }

    // 创建对话框
    public PayDialog create(Activity activity, PayCallback callback) {
        // Both are assigned before the listeners below are attached, because the listeners read
        // them only when clicked.
        this.activity = activity;
        payCallback = callback;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        PayDialog dialog = new PayDialog(context, ResourceUtil.getStyleIdentifer(context, "Dialog_black"));
        View layout = inflater.inflate(ResourceUtil.getLayoutIdentifier(context, "is_pay_dialog"), null);
        // The back key does not dismiss this dialog; closing is left to the button listeners
        // below.
        dialog.setCancelable(false);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        (layout.findViewById(ResourceUtil.getIdIdentifier(context, "shut_down_tv"))).setOnClickListener(new CloseClickListener(this));
        (layout.findViewById(ResourceUtil.getIdIdentifier(context, "pay_tv"))).setOnClickListener(new PayClickListener(this, dialog));
        dialog.setContentView(layout);
        return dialog;
    }
}
