/*
 * Shows and drags the small floating icon window over an activity. The constructor reads the
 * status bar height, screen size and menu edge position. showFloatView inflates the icon layout,
 * adds it at the saved or default spot and, 500 ms later, runs IconShowAnimTask to tuck it toward
 * the nearer edge. IconTouchListener and the delayed tasks read and change animState,
 * releasedOnce, dragging and layoutParams here. floatView and windowManager are static, so every
 * instance and both dismiss methods act on the one view stored last.
 */
package com.dorvolin.sdk.animation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorvolin.sdk.util.DensityUtil;
import com.dorvolin.sdk.util.FloatWindowPrefs;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.OrientationUtil;
import com.dorvolin.sdk.util.ResourceUtil;

/**
 * 悬浮图标拖动到屏幕左右以及轨迹
 * */
public class FloatWindow extends FloatParamsBuilder {
    /** 图标视图容器层 */
    static View floatView;
    /** 图标视图容器父容器层 */
    static WindowManager windowManager;
    /** 图标视图设置及拖动状态与逻辑引用 */
    ImageView iconView,sevenView ;
    /** 图标拖动图标位置倾斜显示效果 */
    TranslateAnimation slideAnim;

    /**展开菜单滑动停靠功能*/
    FloatMenuView floatMenu;

    /** view展示动画状态，0标识展示动画完毕，1标识view已经隐藏 */
    int animState = 0;
    /** 拖动停止状态 */
    int releasedOnce = 0;
    /** 图标拖动视图左右x轴边界坐标 */
    int edgeX;
    /** 图标 透明度渐变动画效果延迟不定时器实例 */
    private Handler handler;
    /** 图标 透明度渐变动画效果延迟不定时器Task实例 */
    private Runnable hideTask;
    /** 视图停靠时向左右移出屏幕的x轴位移尺寸 */
    int slideDistance;

    /** 状态栏高度 */
    int statusBarHeight = -1;

    /** 引用窗口高度，宽度 */
    int screenWidth;
    /**
     * Screen width and height are captured once in the constructor and are not refreshed later.
     */
    private int screenHeight;
    /** 图标大小 */
    int iconSize;

    private int spareN = 0;
    private int spareO = 0;
    private int spareU = 1;
    private int spareV = 1;

    /** 拖动状态 */
    int dragging = 0;

    /** 事件触发时的坐标值,在释放时根据该值与最后释放坐标进行比较 判定是否为点击事件 */
    int downX, downY;

    /** 图标视图设置及拖动状态与逻辑视图显示层应用的应用的activity引用 */
    Activity activity;
    /** 图标视图设置及拖动状态与逻辑视图显示层应用的布局设置实例引用 */
    LayoutParams layoutParams;

    /**
     * Only measures and prepares; nothing appears until showFloatView is called.
     */
    public FloatWindow(Activity activity) {
        this.activity = activity;

        Resources r = activity.getResources();
        // The system "status_bar_height" dimen is looked up by name. If it is missing,
        // statusBarHeight stays -1, and the drag clamp in IconTouchListener then allows y down to
        // -1.
        int resourceId = r.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = r.getDimensionPixelSize(resourceId);
        }

        // slideDistance is how far the icon shifts past the edge when tucked; iconSize is the
        // offset used to place the window above the finger.
        slideDistance = DensityUtil.dip2px(activity.getApplicationContext(), 20);
        /** 悬浮图标大小初值处理方法 */
        iconSize = DensityUtil.dip2px(activity.getApplicationContext(), 40);

        // 获取屏幕宽度和高度
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 横屏
        if (OrientationUtil.isLandscape(activity)) {
            LogUtil.logInfo("isScreenChange:横屏");
            // edgeX is the x where the menu opens. It is a quarter of the width in landscape and a
            // tenth in portrait, for example 1920 / 4 = 480 or 1080 / 10 = 108 px, with integer
            // division dropping any remainder.
            edgeX = screenWidth / 4;
        } else {// 竖屏
            LogUtil.logInfo("isScreenChange:竖屏");
            edgeX = screenWidth / 10;
        }

        windowManager = activity.getWindowManager();
        floatMenu = new FloatMenuView(activity);
    }
    //移除悬浮窗view
	public static void dismissFloat(){
    	// Any exception, such as from a null windowManager, is swallowed, so this can be called
    	// when nothing is shown.
    	try {
    		windowManager.removeView(floatView);
		} catch (Exception e) {}
    }
  //移除悬浮窗view
	public static void dismissFloatView(){
    	// Same removal as dismissFloat, also ignoring any failure.
    	try {
    		windowManager.removeView(floatView);
		} catch (Exception e) {}
    }
    /** 替换悬浮层组件 */
    public void replaceFloatView(View floatView) {
    	// Stores the given view as the shared floatView and removes it from the window manager.
    	// Unlike showFloatView, it adds nothing afterwards.
    	this.floatView = floatView;
    	if(this.floatView !=null)
    		windowManager.removeView(this.floatView);

    }
    /** 显示悬浮层组件 */
    @SuppressLint("InflateParams")
	public void showFloatView(View floatView) {
    	// The passed view is removed first so the newly inflated icon replaces it rather than
    	// stacking on top. The static field is then pointed at the new layout.
    	this.floatView = floatView;
    	if(this.floatView !=null)
    		windowManager.removeView(this.floatView);
        this.floatView = activity.getLayoutInflater().inflate(
                ResourceUtil.getLayoutIdentifier(activity,
                        "min77_test_folat_layout"), null);

        iconView = this.floatView.findViewById(ResourceUtil
                .getIdIdentifier(activity, "float_ib"));
        final int width = DensityUtil.dip2px(activity, 40);
        final int height = DensityUtil.dip2px(activity, 40);

        sevenView = this.floatView.findViewById(ResourceUtil
                .getIdIdentifier(activity, "float_seven"));
        // A stored x of -100 selects the default spot x = 0, y = 300; otherwise both saved
        // coordinates are reused. Flag 0 keeps the window non-focusable.
        if (FloatWindowPrefs.getFloatWindowPosition(activity, "x") == -100) {
			layoutParams = createLayoutParams(activity, width, height, 0, 300, 0);
		} else {
			layoutParams = createLayoutParams(activity, width, height, FloatWindowPrefs.getFloatWindowPosition(activity, "x"), FloatWindowPrefs.getFloatWindowPosition(activity, "y"), 0);
		}

        // The view is added before the animation task is posted, so the 500 ms tuck runs on an
        // icon that is already visible.
        windowManager.addView(this.floatView, layoutParams);

        // 图标摇摆离开屏幕动画
        if (layoutParams.x < screenWidth / 2) {
            slideAnim = new TranslateAnimation(0, -slideDistance, 0, 0);
        } else {
            slideAnim = new TranslateAnimation(0, slideDistance, 0, 0);
        }
		// 延迟隐藏
		new Handler().postDelayed(new IconShowAnimTask(this), 500);

		// Only iconView gets the touch listener; sevenView just follows the animations.
		iconView.setOnTouchListener(new IconTouchListener(this));
    }

	
}
