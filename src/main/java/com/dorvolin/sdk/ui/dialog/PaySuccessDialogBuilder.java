/*
 * Builds the non-cancelable pay-success dialog from the is_pay_success_dialog layout and the
 * Dialog_black style, both looked up through ResourceUtil. The setters only store texts and
 * listeners and return the builder so calls can be chained. create keeps the activity, the pay
 * callback and the done_ll container for three button listeners: done_tv finishes the activity and
 * calls onCancel, shut_down_tv makes done_ll visible, and pay_tv only finishes the activity.
 */
package com.dorvolin.sdk.ui.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.util.ResourceUtil;

public class PaySuccessDialogBuilder {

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

    public PaySuccessDialogBuilder(Context context) {
        this.context = context;
    }

    Activity activity;
    /**
     * Looked up in create and made visible by ShowContainerClickListener.
     */
    LinearLayout container;

    /**
     * Static and separate from PayDialogBuilder's; each create replaces it for all builders of
     * this class, and DoneClickListener reads it when clicked.
     */
    static PayCallback payCallback;
    private TextView doneView;

    // 设置消息内容
    public PaySuccessDialogBuilder setMessage(int messageResId) {
        // The resource overloads resolve text through the constructor's context and cast the
        // result to String.
        message = (String) context.getText(messageResId);
        return this;
    }

    // 设置可选文本
    public PaySuccessDialogBuilder setPositiveButton(int positiveTextResId, DialogInterface.OnClickListener listener) {
        positiveText = (String) context.getText(positiveTextResId);
        positiveListener = listener;
        return this;
    }

    // 自定义内容的布局
    public PaySuccessDialogBuilder setView(View layout) {
        contentView = layout;
        return this;
    }

    // 设置文本消息
    public PaySuccessDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    // 设置可选文本
    public PaySuccessDialogBuilder setPositiveButton(String positiveText,
                                              DialogInterface.OnClickListener listener) {
        this.positiveText = positiveText;
        positiveListener = listener;
        return this;
    }

    // 设置标题
    public PaySuccessDialogBuilder setTitle(int titleResId) {
        title = (String) context.getText(titleResId);
        return this;
    }

    // 设置取消选项
    public PaySuccessDialogBuilder setNegativeButton(int negativeTextResId, DialogInterface.OnClickListener listener) {
        negativeText = (String) context.getText(negativeTextResId);
        negativeListener = listener;
        return this;
    }

    // 设置标题文本
    public PaySuccessDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    // 设置取消文本
    public PaySuccessDialogBuilder setNegativeButton(String negativeText,
                                              DialogInterface.OnClickListener listener) {
        this.negativeText = negativeText;
        negativeListener = listener;
        return this;
    }

    // 创建对话框
    public PaySuccessDialog create(Activity activity, PayCallback callback) {
        // Both are set before any listener is attached, because the listeners read them at click
        // time.
        this.activity = activity;
        payCallback = callback;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        PaySuccessDialog dialog = new PaySuccessDialog(context, ResourceUtil.getStyleIdentifer(context, "Dialog_black"));
        View layout = inflater.inflate(ResourceUtil.getLayoutIdentifier(context, "is_pay_success_dialog"), null);
        // The back key does not dismiss this dialog.
        dialog.setCancelable(false);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // done_ll is looked up before the shut-down listener is attached, because that listener
        // makes it visible.
        container = (LinearLayout) layout.findViewById(ResourceUtil.getIdIdentifier(context, "done_ll"));
        doneView = (TextView) layout.findViewById(ResourceUtil.getIdIdentifier(context, "done_tv"));
        doneView.setOnClickListener(new DoneClickListener(this));
        layout.findViewById(ResourceUtil.getIdIdentifier(context, "shut_down_tv")).setOnClickListener(new ShowContainerClickListener(this));
        layout.findViewById(ResourceUtil.getIdIdentifier(context, "pay_tv")).setOnClickListener(new PayAgainClickListener(this));

        dialog.setContentView(layout);
        return dialog;
    }


}
