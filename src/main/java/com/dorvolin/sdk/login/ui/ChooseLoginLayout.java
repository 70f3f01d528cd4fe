/*
 * Shows the login choice screen inside the LoginDialog and routes each choice. Guest login goes
 * through ChooseLoginPresenter, whose result or failure comes back through onResult and onFailure.
 * Password and phone login ask the dialog to swap in their own screens. initPresenter attaches
 * this layout as the presenter's listener, and both the back path and a successful result detach
 * it before the dialog moves on. initViews sets the layout into the dialog and wires the clickable
 * views to onClick; a quick tap sequence on the info area logs device identifiers.
 */
package com.dorvolin.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.sdk.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.entity.response.BaseResponse;
import com.dorvolin.sdk.entity.response.LoginResponseData;
import com.dorvolin.sdk.presenter.ChooseLoginPresenter;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;
import com.dorvolin.sdk.util.ToastUtil;

public class ChooseLoginLayout extends BaseLayout implements BasePresent{
    /**
     * Created once in initPresenter and reused; attached to this layout there and detached in
     * onBackClick and onResult.
     */
    private ChooseLoginPresenter guestLoginPresenter;
    private com.dorvolin.sdk.ui.dialog.LoginDialog callback;
    private Activity hostActivity;
    private BaseModel loginModel;
    /**
     * Layout and view ids below are resolved by name once and cached; 0 means not yet resolved, so
     * a later initViews call skips that lookup.
     */
    private int chooseLoginLayoutId;
private int guestImgId;
    private int guestTvId;
    private int accountImgId;
    private int accountTvId;
    private RelativeLayout hindInfoLayout;
    private LinearLayout yjdlLayout;
    private ImageView findPwdBackImage;

    private ImageView guestImage;
    private TextView guestText;
    private ImageView accountImage;
    private ImageView phoneAccountImage;
    private TextView accountText;



    /**
     * The activity goes to the base class and is also kept as hostActivity, which is used for some
     * id lookups, statistics events, the debug toast and starting intents.
     */
    public ChooseLoginLayout(com.dorvolin.sdk.ui.dialog.LoginDialog callback, Activity activity) {
        super(activity);
        this.callback = callback;
        hostActivity=activity;
    }



    private void openPasswordLogin() {
        callback.showPasswordLogin();
    }
    private void openPhoneAccountLogin(){
        callback.showPhoneDialog();
    }


    /**
     * Called by ChooseLoginBackListener when the back arrow is tapped; detaches from the
     * presenter, then runs saveState, which is empty here, before the dialog shows the login page.
     */
    final void onBackClick() {
        guestLoginPresenter.detachListener(this);
        saveState();
        callback.showLoginPage();
    }


    /**
     * Branches only on the error code, never on reqType; a -1002 cancel is only logged, and any
     * code other than -1010 and -1002 toasts the error message unchanged.
     */
    @Override
    public void onFailure(int reqType, com.dorvolin.sdk.entity.Error error) {
        if (-1010 ==error.getCode()) {
            // 网络异常
            if(TextUtils.isEmpty(error.getMsg())) {
                // 没有网络
                ToastUtil.showToast(context, "网络无法连接，请检查网络");
            }else {
                // 网络异常返回
                ToastUtil.showToast(context, "网络异常，HTTP-Code:" + error.getMsg());
            }
        } else if(-1002== error.getCode()){
            // 取消请求任务
            LogUtil.info("user cancel the task");
        }else
        {
            ToastUtil.showToast(context, error.getMsg());
        }
    }

    /**
     * Every result is treated as a login response, so a baseResponse of another type would throw
     * ClassCastException at the cast; the detach matches the attach in initPresenter.
     */
    @Override
    public void onResult(int reqType, BaseResponse baseResponse) {
        LogUtil.debug("guest login successfully, so dismiss the dialog");
        //游客登录成功之后，关闭当前LoginDialog
        guestLoginPresenter.detachListener(this);
        callback.handleLoginResponse((LoginResponseData) baseResponse);
    }


    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    protected void initViews() {
        // setContentView must run before any findViewById below, because the views are looked up
        // in the layout it has just set.
        if(0 == chooseLoginLayoutId) {
            chooseLoginLayoutId = ResourceUtil.getLayoutIdentifier(context, "min77_choose_login");
        }
        callback.setContentView(chooseLoginLayoutId);

        if(0 == guestImgId) {
            guestImgId = ResourceUtil.getIdIdentifier(context, "min77_choose_login_guest_img");
        }
        if(0 == guestTvId) {
            guestTvId = ResourceUtil.getIdIdentifier(context, "min77_choose_login_guest_tv");
        }

        if(0 == accountImgId) {
            accountImgId = ResourceUtil.getIdIdentifier(context, "min77_choose_login_account_img");
        }
        // Unlike the ids around it, this one is resolved on every call and not cached.
        phoneAccountImage=callback.findViewById(ResourceUtil.getIdIdentifier(context,"min77_phone_number_login_account_img"));

        if(0 == accountTvId) {
            accountTvId = ResourceUtil.getIdIdentifier(context, "min77_choose_login_account_tv");
        }

        //游客
        guestImage = callback.findViewById(guestImgId);
        guestText = callback.findViewById(guestTvId);
        accountImage = callback.findViewById(accountImgId);
        accountText = callback.findViewById(accountTvId);
        // These three views are looked up through hostActivity rather than context.
        hindInfoLayout = callback.findViewById(ResourceUtil.getIdIdentifier(hostActivity, "hind_info_rl"));
        yjdlLayout=callback.findViewById(ResourceUtil.getIdIdentifier(hostActivity, "yjdl_ll"));
        findPwdBackImage=callback.findViewById(ResourceUtil.getIdIdentifier(hostActivity, "find_pwd_back_iv"));
        // The back arrow gets its own listener, which calls onBackClick and bypasses onClick.
        findPwdBackImage.setOnClickListener(new ChooseLoginBackListener(this));
        // A new device sees the one-tap login block and no back arrow. A returning device sees the
        // back arrow, which leads to the login page.
        if (DeviceUtil.isNewDevice(activity.getApplicationContext())) {
            yjdlLayout.setVisibility(View.VISIBLE);
            findPwdBackImage.setVisibility(View.GONE);
        } else {
            yjdlLayout.setVisibility(View.GONE);
            findPwdBackImage.setVisibility(View.VISIBLE);
        }



        // All views wired here land in onClick, which tells them apart by reference.
        guestImage.setOnClickListener(this);
        guestText.setOnClickListener(this);

        accountImage.setOnClickListener(this);
        phoneAccountImage.setOnClickListener(this);
        accountText.setOnClickListener(this);
        hindInfoLayout.setOnClickListener(this);
    }

    @Override
    public void cancelTask(int reqType) {

    }

    @Override
    protected void initPresenter() {
        // Reuses the existing presenter on later calls, but attaches the listener on every call.
        if(null == guestLoginPresenter) {
            guestLoginPresenter = new ChooseLoginPresenter(context,hostActivity);
        }

        guestLoginPresenter.attachListener(this);
    }

    @Override
    protected void saveState() {
    }

    @Override
    protected void restoreState() {
    }

    @Override
    protected void cancelRequest() {
        // Always passes request type 1; this layout keeps no record of which request was sent
        // last.
        guestLoginPresenter.cancelTask(1);
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    /**
     * Time of the last tap on the info area; every tap updates it, so the two-second window is
     * measured between consecutive taps, not from the first tap.
     */
    private long lastClickTime = 0L;
    /**
     * Number of taps in the current chain; restarts when a gap exceeds 2000 ms.
     */
    private int clickCount = 0;
    @Override
    public void onClick(View v) {
        if(guestImage == v || guestText == v) {
            //游客登录
            guestLoginPresenter.guestLogin();
            StatisticsUtil.logEvent(hostActivity,"用户登录选择页_一键登录");
            LogUtil.info("123:用户登录选择页_一键登录");
        }
       else if(accountImage == v || accountText == v) {
            openPasswordLogin();
            StatisticsUtil.logEvent(hostActivity,"用户登录选择页_平台账号");
            LogUtil.info("123:用户登录选择页_平台账号");
        }else if(phoneAccountImage==v){
            openPhoneAccountLogin();
            StatisticsUtil.logEvent(hostActivity,"用户登录选择页_手机账号");
            LogUtil.info("123:用户登录选择页_手机账号");
        }else if(hindInfoLayout==v){
            // 两秒内连续点击，第8次时输出设备信息
            long now = System.currentTimeMillis();
            // Example: with every gap under 2000 ms, the count goes 1, 2, … 8, and the eighth tap
            // shows the toast, logs the ids and sets the count back to 1, so seven more quick taps
            // trigger it again. A gap over 2000 ms starts a new chain at 1.
            if (now - lastClickTime > 2000) {
                clickCount = 0;
                Log.e("icopu",clickCount+":>>"+"ss");
                lastClickTime = now;
                clickCount++;
            } else {
                Log.e("icopu",clickCount+":>>"+"ss");
                clickCount++;
                lastClickTime = now;
                if (clickCount == 8) {
                    clickCount = 1;
                    Toast.makeText(hostActivity,"显示",Toast.LENGTH_SHORT).show();
                    Log.e("device id",DeviceUtil.getDeviceId(context)+":>>"+"ss");
                    Log.e("imei",DeviceUtil.getIMEI(context)+":>>"+"ss");
                }
            }
        }

    }

    @Override
    public void onModelFail(Error error) {

    }

    @Override
    public void onModelSuccess(ResponseData data) {

    }

    @Override
    public void onModelSuccesses(ResponseData data, String tag) {
        // Only the "GetSystemInfoResponseData" tag is handled, opening the returned URL with
        // ACTION_VIEW. Any exception, such as a failed cast, a null tag or no activity to handle
        // the intent, is caught and dropped without a log.
        try {
            if (tag.equals("GetSystemInfoResponseData")){
                GetSystemInfoResponseData systemInfoResponseData= (GetSystemInfoResponseData) data;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(systemInfoResponseData.getUrl()));
                hostActivity.startActivity(intent);
            }
        }catch (Exception e){

        }
    }
}
