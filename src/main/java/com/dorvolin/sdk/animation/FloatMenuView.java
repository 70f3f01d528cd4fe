/*
 * Shows the second-level floating bar in place of the view passed in, with buttons for account,
 * customer service, gift, notice and security token. showFloatMenu removes that view, inflates the
 * bar, starts a game-notice query and adds the bar at the old view's x and y. It then attaches one
 * listener class per button, and each listener reads this object's activity, floatView,
 * windowManager and layoutParams. windowManager and floatView are static, so the static close
 * methods act on the bar shown last. Notice replies come back to onModelSuccesses and toggle the
 * red dot.
 */
package com.dorvolin.sdk.animation;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvolin.sdk.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.sdk.app.network.entity.request.CheckUserGameNoticeRequestData;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.TypeResponseData;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.CheckUserGameNoticeModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.CheckGameNoticeCallback;
import com.dorvolin.sdk.util.DensityUtil;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.ResourceUtil;

/**
 * 悬浮二级菜单view
 *
 */
public class FloatMenuView extends FloatParamsBuilder implements BasePresent, CheckGameNoticeCallback {

    private ImageView floatIconImage;
    private ImageView floatSevenImage;
    private LinearLayout backLayout;
    private LinearLayout accountLayout;
    private LinearLayout customerServiceLayout;
    private LinearLayout giftLayout;
    private LinearLayout noticeLayout;
    private LinearLayout securityTokenLayout;
    /**
     * Static and overwritten by each showFloatMenu call. After a successful show, floatView holds
     * the inflated bar, not the view passed in.
     */
    static WindowManager windowManager;
    static View floatView;
    private ImageView noticeImage;
    private ImageView topSpotImage;
    Activity activity;
    WindowManager.LayoutParams layoutParams;
    private BaseModel model;

    public FloatMenuView(Activity activity) {
        this.activity = activity;

    }

    /**
     * Removes the current bar. If a field is null or the view is not attached, the call throws and
     * the exception is ignored.
     */
    public static void dismissFloatMenu(){
        try {
            windowManager.removeView(floatView);
        }catch (Exception e){

        }
    }

    /**
     * Performs the same step as dismissFloatMenu.
     */
    public static void hideFloatMenu(){
        try {
            windowManager.removeView(floatView);
        }catch (Exception e){

        }
    }

    public void showFloatMenu(View view, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        try {
            // Registers this bar with the notice activity as its menu callback, so onCheck can be
            // invoked later.
            GameNoticeWebviewActivity.setMenuCallback(this);
            // Both fields are static, so these assignments also change what the close methods and
            // other instances see.
            this.floatView = view;
            this.layoutParams = layoutParams;
            this.windowManager = windowManager;
            // The check is on the view just passed in; a null view skips removal.
            if (floatView != null) {
                windowManager.removeView(floatView);
            }

            // The inflated bar replaces the static floatView, so later listeners and close methods
            // refer to the bar.
            floatView = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_second_folat_layout"), null);

            floatIconImage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "float_ib"));
            floatSevenImage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "float_seven"));
            backLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_b_an"));
            EditText oldPasswordEdit = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "text_old_password"));
            accountLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_account"));

            customerServiceLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_customer_service"));

            giftLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_gift"));
            noticeImage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_top_tb"));

            topSpotImage = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_top_spot"));
            noticeLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_top_tb_ll"));
            securityTokenLayout = floatView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_ling_iv"));


            //进行请求查询是否有游戏公告
            CheckUserGameNoticeRequestData checkUserGameNoticeRequestData = new CheckUserGameNoticeRequestData(activity);
            // The reply comes back through onModelSuccesses with the tag
            // CheckUserGameNoticeResponseData.
            model = new CheckUserGameNoticeModel(this, checkUserGameNoticeRequestData);
            model.executeTask();

            int w = DensityUtil.dip2px(activity, 275f);
            int h = DensityUtil.dip2px(activity, 40f);
            // The bar is 275 by 40 dp and takes the x and y of the params passed in, so it appears
            // where the removed view was.
            this.layoutParams = createLayoutParams(activity, w, h, this.layoutParams.x, this.layoutParams.y, 0);
            windowManager.addView(floatView, this.layoutParams);
        }catch (Exception e){
            LogUtil.error("FloatToCrashFrom:MenuView");
            return;
        }

        backLayout.setOnClickListener(new FloatMenuCloseListener(this));

        // The account listener hands floatView to AccountMenuView, which stores it as the view to
        // restore when the panel closes.
        accountLayout.setOnClickListener(new FloatMenuAccountListener(this));

        customerServiceLayout.setOnClickListener(new FloatMenuServiceListener(this));

        giftLayout.setOnClickListener(new FloatMenuGiftListener(this));
        noticeLayout.setOnClickListener(new FloatMenuNoticeListener(this));
        securityTokenLayout.setOnClickListener(new FloatMenuSecurityListener(this));

        // Lifting a finger from the round icon calls FloatWindow.showFloatView with this bar, as
        // the back button does.
        floatIconImage.setOnTouchListener(new FloatIconTouchListener(this));

    }

    @Override
    public void onModelSuccess(ResponseData data) {

    }

    @Override
    public void onModelSuccesses(ResponseData data, String tag) {
        try {
            if (tag.equals("CheckUserGameNoticeResponseData")) {
                TypeResponseData typeResponseData = (TypeResponseData) data;
                // The dot is visible only when getStates is "1" and the type is "yes".
                if (typeResponseData.getStates().equals("1")) {
                    if (typeResponseData.getType().equals("yes")) {
                        topSpotImage.setVisibility(View.VISIBLE);
                    } else {
                        topSpotImage.setVisibility(View.GONE);
                    }
                } else {
                    topSpotImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Failures leave the red dot as it was.
     */
    @Override
    public void onModelFail(Error error) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    /**
     * Always reports not attached; attachView and detachView do nothing.
     */
    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void cancelTask(int tag) {

    }

    /**
     * Repeats the notice query with a fresh model, so the red dot reflects the latest reply.
     */
    @Override
    public void onCheck() {
        CheckUserGameNoticeRequestData checkUserGameNoticeRequestData = new CheckUserGameNoticeRequestData(activity);
        model = new CheckUserGameNoticeModel(this, checkUserGameNoticeRequestData);
        model.executeTask();
    }
}
