/*
 * Drives a one-tap guest login for a listener view and stores the returned credentials with
 * AccountStore. guestLogin notifies the view, registers this presenter as the write-permission
 * callback and starts a LoginTask that answers through handleResponse or showError. When the
 * response carries a password, handleResponse shows a full-screen overlay with the app name,
 * username and password drawn on a background image. ChooseSaveClickListener,
 * ChooseCloseClickListener, onAgree or onCancle close it through package-visible fields, and each
 * success path ends with view.onResult(1, response).
 */
package com.dorvolin.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ss.android.common.lib.EventUtils;
import com.dorvolin.sdk.SYSSWLSDK;
import com.dorvolin.sdk.callback.WritePermissionCallback;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.request.GuestLoginRequest;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.entity.response.UserInfoResponse;
import com.dorvolin.sdk.task.LoginTask;
import com.dorvolin.sdk.task.RequestTask;
import com.dorvolin.sdk.ui.ResponseListener;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.DensityUtil;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class ChooseLoginPresenter implements PresenterView, WritePermissionCallback {

    /**
     * Set by attachListener and cleared by detachListener; the click listeners and onAgree and
     * onCancle use it without a null check.
     */
    ResponseListener view;
    private RequestTask guestTask;
    private Context context;
    View floatView;
    /**
     * Last response from handleResponse, handed to view.onResult when the overlay is closed.
     */
    BaseResponse response;
    WindowManager windowManager;
    private Bitmap bgBitmap;
    private int bgWidth;
    private int bgHeight;
    /**
     * Picture built by createFloatDrawable and written by saveScreenshot; null before the first
     * overlay.
     */
    Bitmap screenshotBitmap;
    private ImageView floatIcon;
    private ImageView saveButton;
    private ImageView closeButton;
    private Map savedPasswords;
    int padding = 40;
    Activity activity;


    public ChooseLoginPresenter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

    }

    /**
     * Copies bgBitmap into a same-size bitmap and draws three black text lines at one third of the
     * width, so bgBitmap, bgWidth and bgHeight must be set first. For a 600 by 420 background, the
     * baselines land at 190, 238 and 290 (210-20, 210+28 and 210+42+38, by integer division).
     */
    private Drawable createFloatDrawable(String appname, String username, String password) {
        screenshotBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);//自己拼出一个想要的screenshotBitmap 信息弹窗
        Canvas canvas = new Canvas(screenshotBitmap);
        Paint paint = new Paint();
        paint.setDither(true); //获取跟清晰的图像采样
        paint.setFilterBitmap(true);//过滤一些
        Rect src = new Rect(0, 0, bgWidth, bgHeight);
        Rect dst = new Rect(0, 0, bgWidth, bgHeight);
        canvas.drawBitmap(bgBitmap, src, dst, paint);
        // String.valueOf renders a null argument as the text "null".
        String appNameText = String.valueOf(appname);
        String usernameText = String.valueOf(username);
        String passwordText = String.valueOf(password);

        //设置画笔
        Paint myTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        myTextPaint.setTextSize(DensityUtil.toPixels(context, 27.0F));
        myTextPaint.setColor(Color.BLACK);

        //绘制文字
        canvas.drawText(appNameText, bgWidth / 3, bgHeight / 2 - bgHeight / 21, myTextPaint);
        canvas.drawText(usernameText, bgWidth / 3, bgHeight / 2 + bgHeight / 15, myTextPaint);
        canvas.drawText(passwordText, bgWidth / 3, bgHeight / 2 + bgHeight / 10 + bgHeight / 11, myTextPaint);

        canvas.save(Canvas.ALL_SAVE_FLAG);

        canvas.restore();
        return new BitmapDrawable(context.getResources(), screenshotBitmap);
    }

    /**
     * Overlay params: translucent, top-left origin, full display size in pixels taken from
     * context.
     */
    private WindowManager.LayoutParams createLayoutParams(Activity activity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        float f = activity.getResources().getDisplayMetrics().density;
        int i = (int) (this.padding * f);
        params.width = context.getResources().getDisplayMetrics().widthPixels ;
        params.height = context.getResources().getDisplayMetrics().heightPixels ;
        params.x = 0;
        params.y = 0;
        return params;
    }
    /**
     * 确保 该路径是一个文件夹
     */
    public static void ensureDirectory(String path) {
        // mkdir makes only the last path element and its result is ignored; a failure surfaces
        // when saveScreenshot opens the file and returns false.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * 游客登录（注册）
     */
    public void guestLogin() {
        // Registers this presenter with SYSSWLSDK as the write-permission callback, then starts
        // the guest LoginTask.
        LogUtil.log("ChooseLoginPresent guestLogin() is called");
        if (isViewAttached()) {
            view.onStart();
        }
        SYSSWLSDK.onWritePermissionCallbackListen(this);
        GuestLoginRequest guestLoginRequest = new GuestLoginRequest(context);
        guestTask = new LoginTask(this, guestLoginRequest);
        guestTask.executeTask();

    }

    public boolean saveScreenshot(Bitmap bitmap) {
        // Saves the bitmap under DCIM/Camera, named by the current seconds, replacing any
        // same-second file. It returns false on file or compression errors, and the bitmap must be
        // non-null.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
        ensureDirectory(filePath);
        File file = new File(filePath, TimeUtil.currentTimeSeconds() + ".png");
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false from compress becomes an IOException so it returns false like a file error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The broadcast lets the media scanner list the new picture in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return true;
    }

    @Override
    public void detachListener(ResponseListener view) {
        this.view = null;
    }

    /**
     * Records a failed registration event when realNameFlag is "1", then reports the error as type
     * 1 to an attached view.
     */
    @Override
    public void showError(com.dorvolin.sdk.entity.Error error) {
        if (isViewAttached()) {

            if (Constants.realNameFlag.equals("1")) {
                EventUtils.setRegister("一键登录", false);
            }

            view.onFinish();
            view.onFailure(1, error);
        }
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // The response is stored even when no view is attached; everything after this needs an
        // attached view.
        this.response = response;
        if (isViewAttached()) {
                    // The cast requires a LoginResponseData; unlike AccountRegisterPresenter, this
                    // class records the success event for every response.
                    UserInfoResponse userInfoResponse = new UserInfoResponse((LoginResponseData) this.response);
                            //第三方注册推广
                            if (Constants.realNameFlag.equals("1")) {
                                EventUtils.setRegister("一键登录", true);
                            }
                            // An empty response password means the locally saved one is reused. A
                            // stored single space shows the lost-password toast and is kept. A
                            // missing entry makes password null, so equals throws, and the catch
                            // shows the toast and stores a single space.
                            savedPasswords = AccountStore.getAccounts(context);
                            String password = (String) savedPasswords.get(userInfoResponse.getUsername());
                            if (userInfoResponse.getPassword().isEmpty()){
                                try {
                                    if (password.equals(" ")) {
                                        Toast.makeText(activity, "保存密码文件丢失，可联系客服找回密码", Toast.LENGTH_LONG).show();
                                    }
                                    AccountStore.saveAccount(context, userInfoResponse.getUsername(), password);
                                } catch (Exception e) {
                                    Toast.makeText(activity, "保存密码文件丢失，可联系客服找回密码", Toast.LENGTH_LONG).show();
                                    AccountStore.saveAccount(context, userInfoResponse.getUsername(), " ");
                                }
                            }else{
                                AccountStore.saveAccount(context, userInfoResponse.getUsername(), userInfoResponse.getPassword());
                            }
                            AccountStore.saveLastAccount(context, userInfoResponse.getUsername());
                    // Without a password to show, the flow ends now; otherwise the result waits
                    // until the overlay is closed.
                    if (userInfoResponse.getPassword().isEmpty()){
                        view.onFinish();
                        view.onResult(1, response);
                    }else{
                        windowManager = activity.getWindowManager();
                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                        // Layout and ids are resolved by name through ResourceUtil.
                        floatView = layoutInflater.inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_image_ap_folat_layout"), null);
                        floatIcon = (ImageView) floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "float_ib"));
                        saveButton = (ImageView) floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "save_iv"));
                        saveButton.setOnClickListener(new ChooseSaveClickListener(this));
                        closeButton = (ImageView) floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "shut_iv"));
                        closeButton.setOnClickListener(new ChooseCloseClickListener(this));
                        WindowManager.LayoutParams params = createLayoutParams(activity);
                        windowManager.addView(floatView, params);
                        // The background size must be known before createFloatDrawable lays out
                        // the text.
                        bgBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceUtil.getDrawableIdentifer(activity, "bg"));
                        bgWidth = bgBitmap.getWidth();
                        bgHeight = bgBitmap.getHeight();
                        floatIcon.setBackgroundDrawable(createFloatDrawable(DeviceUtil.getAppName(context), userInfoResponse.getUsername(), userInfoResponse.getPassword()));
                    }

        }
    }

    /**
     * 获取系统外部存储空间路径，未挂载时返回 null
     */
    public String getExternalStoragePath() {
        // Only MEDIA_MOUNTED gives a path; a read-only mount also yields null.
        String storageDir = null;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            storageDir = Environment.getExternalStorageDirectory().toString();
        }
        return storageDir;
    }


    @Override
    public void attachListener(ResponseListener view) {
        this.view = view;
    }

    /**
     * Cancels the guest task if one was started, then reports ERROR_USER_CANCEL under the caller's
     * type without calling onFinish.
     */
    @Override
    public void cancelTask(int type) {
        LogUtil.log("user cancel the task of the ChooseLoginPresent");
        if (null != guestTask) {
                guestTask.cancelTask();
        }

        if (isViewAttached()) {
            view.onFailure(type, Constants.ERROR_USER_CANCEL);
        }
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Saves the picture, toasts its location or the failure, removes the overlay while ignoring
     * removal errors, and ends with result type 1; the view must still be attached.
     */
    @Override
    public void onAgree() {
        boolean saved = saveScreenshot(screenshotBitmap);
        Toast.makeText(activity,saved ? "图片保存至"+Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera" : "图片保存失败", Toast.LENGTH_LONG).show();
        try {
            windowManager.removeView(floatView);
        }catch (Exception e){

        }
        view.onFinish();
        view.onResult(1, response);
    }

    /**
     * Same as onAgree, minus the save.
     */
    @Override
    public void onCancle() {
        try {
            windowManager.removeView(floatView);
        }catch (Exception e){

        }
        view.onFinish();
        view.onResult(1, response);
    }
}
