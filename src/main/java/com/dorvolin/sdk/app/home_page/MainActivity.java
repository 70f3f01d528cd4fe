/*
 * Shows a bottom tab bar with four tabs (community, gift bag, customer feedback and account), each
 * backed by a fragment in the shared content_layout container. onCreate reads the optional
 * "startFragmentNo" intent extra, puts the matching fragment in the container with replace, and
 * restyles the tab bar to mark it. onClick then switches tabs in a new transaction: it hides the
 * other fragments and either adds the chosen one on first use or shows it again.
 * selectedFragmentNo is written by both paths and read by onKeyUp, which sends the back key to the
 * visible fragment. onPause and onResume report the activity's lifecycle to AppLog.
 */
package com.dorvolin.sdk.app.home_page;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.common.applog.AppLog;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.util.StatisticsUtil;

/**
 * Registers itself as the click listener of the four tab layouts in initView, so onClick is the
 * only path for tab switches after startup.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    private RelativeLayout mGiftBagLayout;// 礼包布局
    private RelativeLayout mAccountLayout;// 账户布局
    private RelativeLayout mBlockLayout;//社区布局
    private RelativeLayout mCustomerFeedLayout;//客服反馈布局
    /**
     * The *View fields hold the tab icons, which are drawn as backgrounds and swapped between a
     * normal and a _selected drawable. The *Tv fields below hold the labels, whose text colour
     * marks the selected tab.
     */
    private TextView mGiftBagView;
    private TextView mAccountView;
    private TextView mBlockView;
    private TextView mCustomerFeedView;
    private TextView mGiftBagTv;
    private TextView mAccountTv;
    private TextView mBlockTv;
    private TextView mCustomerFeedTv;
    /**
     * The manager, the transaction and the fragments belong to this instance, so a second instance
     * leaves the first one's tabs on the first one's fragment manager.
     */
    private FragmentManager fm;
    /**
     * Holds the startup transaction begun in onCreate. hideAllFragments and the changeBoundPhone
     * and boundPhone branches add to this field, while onClick declares its own local transaction
     * with the same name.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Each fragment field stays null until its tab is first shown. After that the fragment stays
     * in the manager and is only toggled with show and hide, so it keeps its state across tab
     * switches.
     */
    private GiftBagFragment mGiftBagFragment;// 礼包界面
    private AccountFragment mAccountFragment;// 账户界面
    private CustomerFeedbackFragment mCustomerFeedbackFragment;//客服反馈界面
    private BlockFragmentNull mBlockFragment;//社区界面
    private Fragment mCurrent;// 当前显示的Fragment
    /**
     * Tab codes: "1" is community, "2" gift bag, "3" customer feedback and "4" account. onKeyUp
     * dispatches on this value, so every path that shows a tab sets it first.
     */
    private String selectedFragmentNo;//选中的页面编号
    /**
     * Used when the intent has no startFragmentNo extra, which opens the community tab.
     */
    private String startFragmentNo = "1";//启动时的fragment编号
    /**
     * Hidden only in boundPhone mode. Otherwise it stays visible.
     */
    private LinearLayout tabBar;
    /**
     * Static, so all instances share this id. Each onCreate overwrites it with its own lookup.
     */
    private static int account_layout_ll;

    /**
     * 功能：隐藏所有fragment
     */
    public void hideAllFragments() {
        // Only adds hide operations to the transaction opened in onCreate and never commits it. The
        // caller must own that transaction and commit it, and it must already be started,
        // otherwise ft is null and the first non-null fragment throws.
        hideFragment(mCustomerFeedbackFragment, fragmentTransaction);
        hideFragment(mBlockFragment, fragmentTransaction);
        hideFragment(mAccountFragment, fragmentTransaction);
        hideFragment(mGiftBagFragment, fragmentTransaction);
    }

    /**
     * 功能：隐藏fragment
     *
     * @param fragment
     * @param ft
     */
    private static void hideFragment(Fragment fragment,
                                     FragmentTransaction ft) {
        // A null field means that fragment was never created, so there is nothing in the manager
        // to hide.
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    /**
     * 功能：底部图片及图片下方文字初始化
     */
    private void initView() {
        // Ids are looked up by resource name through ResourceUtil, so renaming an id in the layout
        // requires changing the matching string here.
        mGiftBagLayout = findViewById(ResourceUtil.getIdIdentifier(this, "gift_bag_layout_view"));
        // Only the four tab layouts receive clicks. The icon and label views inside them are just
        // restyled.
        mGiftBagLayout.setOnClickListener(this);
        mAccountLayout = findViewById(ResourceUtil.getIdIdentifier(this, "account_layout_view"));
        mAccountLayout.setOnClickListener(this);
        mBlockLayout = findViewById(ResourceUtil.getIdIdentifier(this, "block_layout_view"));
        mBlockLayout.setOnClickListener(this);
        mCustomerFeedLayout = findViewById(ResourceUtil.getIdIdentifier(this, "customer_feed_layout_view"));
        mCustomerFeedLayout.setOnClickListener(this);
        mGiftBagView = findViewById(ResourceUtil.getIdIdentifier(this, "gift_bag_image_view"));
        mAccountView = findViewById(ResourceUtil.getIdIdentifier(this, "account_image_view"));
        mBlockView = findViewById(ResourceUtil.getIdIdentifier(this, "block_image_view"));
        mCustomerFeedView = findViewById(ResourceUtil.getIdIdentifier(this, "customer_feed_image_view"));
        mGiftBagTv = findViewById(ResourceUtil.getIdIdentifier(this, "gift_bag_image_tv"));
        mAccountTv = findViewById(ResourceUtil.getIdIdentifier(this, "account_image_tv"));
        mBlockTv = findViewById(ResourceUtil.getIdIdentifier(this, "block_image_tv"));
        mCustomerFeedTv = findViewById(ResourceUtil.getIdIdentifier(this, "customer_feed_image_tv"));

    }

    /**
     * 功能：点击事件响应
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Needs fm, which is assigned only in onCreate's start branches. A click whose id matches
        // none of the four tabs still commits this transaction with no operations in it.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The clicked view is identified by comparing its id with the runtime-resolved id of each
        // tab layout, tried in order.
        if (ResourceUtil.getIdIdentifier(this, "gift_bag_layout_view") == v.getId()) {
            selectedFragmentNo = "2";
            // Every branch follows the same steps: set the tab code, give this tab the selected
            // icon and the other three the normal icon, hide the other three fragments, then add
            // or show this one.
            mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag_selected"));
            mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account"));
            mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_block"));
            mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed"));
            hideFragment(mCustomerFeedbackFragment, fragmentTransaction);
            hideFragment(mBlockFragment, fragmentTransaction);
            hideFragment(mAccountFragment, fragmentTransaction);

            // The first visit uses add rather than replace, so fragments already in content_layout
            // stay attached but hidden. For example, starting on community and clicking gift bag
            // hides community and adds gift bag. Clicking community again then hides gift bag and
            // shows the same community instance.
            if (mGiftBagFragment == null) {
                mGiftBagFragment = new GiftBagFragment();
                fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mGiftBagFragment);
            } else {
                mCurrent = mGiftBagFragment;
                fragmentTransaction.show(mGiftBagFragment);
            }

            // The selected label gets 0xFFFF8437 and the other three get 0xFFA6A6A6. Every branch
            // and every start branch in onCreate uses these same two values.
            mGiftBagTv.setTextColor(0xFFFF8437);
            mAccountTv.setTextColor(0xFFA6A6A6);
            mBlockTv.setTextColor(0xFFA6A6A6);
            mCustomerFeedTv.setTextColor(0xFFA6A6A6);
            // Logs one analytics event per click, including a click on the tab that is already
            // selected, since that branch runs again.
            StatisticsUtil.logEvent(this,"主菜单栏_礼包");

        } else if (ResourceUtil.getIdIdentifier(this, "account_layout_view") == v.getId()) {
            selectedFragmentNo = "4";
            mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this,"min77_comui_tab_account_selected"));
            mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag"));
            mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_block"));
            mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed"));
            hideFragment(mGiftBagFragment, fragmentTransaction);
            hideFragment(mCustomerFeedbackFragment, fragmentTransaction);
            hideFragment(mBlockFragment, fragmentTransaction);

            if (mAccountFragment == null) {
                // AccountFragment takes a mode string. A tab click always passes "0", while
                // onCreate passes "1" or "2" for the phone-binding entries.
                mAccountFragment = new AccountFragment("0");
                fragmentTransaction.add(ResourceUtil.getIdIdentifier(this,"content_layout"), mAccountFragment);
            } else {
                mCurrent = mAccountFragment;
                fragmentTransaction.show(mAccountFragment);
            }

            mGiftBagTv.setTextColor(0xFFA6A6A6);
            mAccountTv.setTextColor(0xFFFF8437);
            mBlockTv.setTextColor(0xFFA6A6A6);
            mCustomerFeedTv.setTextColor(0xFFA6A6A6);
            StatisticsUtil.logEvent(this,"主菜单栏_账号");
        } else if (ResourceUtil.getIdIdentifier(this, "block_layout_view") == v.getId()) {
            selectedFragmentNo = "1";
            mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this,"min77_comui_tab_block_selected"));
            mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this,"min77_comui_tab_account"));
            mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed"));
            mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag"));
            hideFragment(mGiftBagFragment, fragmentTransaction);
            hideFragment(mCustomerFeedbackFragment, fragmentTransaction);
            hideFragment(mAccountFragment, fragmentTransaction);

            if (mBlockFragment == null) {
                // The community tab uses BlockFragmentNull, the same class that onCreate uses for
                // start code "1".
                mBlockFragment = new BlockFragmentNull();
                fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mBlockFragment);
            } else {
                mCurrent = mBlockFragment;
                fragmentTransaction.show(mBlockFragment);
            }

            mGiftBagTv.setTextColor(0xFFA6A6A6);
            mAccountTv.setTextColor(0xFFA6A6A6);
            mBlockTv.setTextColor(0xFFFF8437);
            mCustomerFeedTv.setTextColor(0xFFA6A6A6);
            StatisticsUtil.logEvent(this,"主菜单栏_社区");
        } else if (ResourceUtil.getIdIdentifier(this, "customer_feed_layout_view") == v.getId()) {
            selectedFragmentNo = "3";
            mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this,"min77_comui_tab_customer_feed_selected"));
            mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this,"min77_comui_tab_block"));
            mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this,"min77_comui_tab_account"));
            mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this,"min77_comui_tab_gift_bag"));
            hideFragment(mGiftBagFragment, fragmentTransaction);
            hideFragment(mAccountFragment, fragmentTransaction);
            hideFragment(mBlockFragment, fragmentTransaction);

            if (mCustomerFeedbackFragment == null) {
                mCustomerFeedbackFragment = new CustomerFeedbackFragment();
                fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mCustomerFeedbackFragment);
            } else {
                mCurrent = mCustomerFeedbackFragment;
                fragmentTransaction.show(mCustomerFeedbackFragment);
            }

            mGiftBagTv.setTextColor(0xFFA6A6A6);
            mAccountTv.setTextColor(0xFFA6A6A6);
            mBlockTv.setTextColor(0xFFA6A6A6);
            mCustomerFeedTv.setTextColor(0xFFFF8437);
            StatisticsUtil.logEvent(this,"主菜单栏_客服反馈");
        }
        // One commit covers the hides plus the add or show, so the switch is applied as a single
        // change.
        fragmentTransaction.commit();
    }

    /**
     * 初始化UI
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request that follows still comes before setContentView, as the framework
        // requires for window features.
        super.onCreate(savedInstanceState);
        //去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //页面
        setContentView(ResourceUtil.getLayoutIdentifier(this, "min77_app_activity_main"));
        // Only the boundPhone branch below uses this reference, to hide the tab bar.
        tabBar = findViewById(ResourceUtil.getIdIdentifier(this, "linearLayout"));
        Intent intent = getIntent();
        // The extra replaces the default only when it is present. An unknown value matches none of
        // the branches below, so nothing is committed, fm is left unset and selectedFragmentNo
        // stays null.
        if (intent != null) {
            //startFragmentNo可取值 1、2、3、changeBoundPhone、boundPhone
            String requestedFragmentNo = intent.getStringExtra("startFragmentNo");
            if (requestedFragmentNo != null) {
                startFragmentNo = requestedFragmentNo;
            }
        }
        // Must run before the branches below, which restyle the tab views that it looks up.
        initView();
        account_layout_ll = ResourceUtil.getIdIdentifier(this, "account_layout_ll");
        // The fragment fields start empty, so the first click on each tab adds a new fragment to
        // this activity's container.
        mGiftBagFragment = null;
        mAccountFragment = null;
        mBlockFragment = null;
        mCustomerFeedbackFragment = null;

        // Each start branch sets the tab code and uses replace, so the container holds only the
        // chosen fragment. Only the chosen tab's icon is changed here; the other icons keep the
        // backgrounds the layout gives them, while all four label colours are set.
        if (startFragmentNo.equals("1")) {
            selectedFragmentNo = "1";
            mBlockFragment = new BlockFragmentNull();
            // fm is assigned only inside these branches. onClick relies on it for every later tab
            // switch.
            fm = getFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mBlockFragment);
            fragmentTransaction.commit();
            mBlockView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_block_selected"));
            mGiftBagTv.setTextColor(0xFFA6A6A6);
            mAccountTv.setTextColor(0xFFA6A6A6);
            mBlockTv.setTextColor(0xFFFF8437);
            mCustomerFeedTv.setTextColor(0xFFA6A6A6);
        } else if (startFragmentNo.equals("2")) {
            selectedFragmentNo = "2";
            mGiftBagFragment = new GiftBagFragment();
            fm = getFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mGiftBagFragment);
            fragmentTransaction.commit();
            mGiftBagView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_gift_bag_selected"));
            mGiftBagTv.setTextColor(0xFFFF8437);
            mAccountTv.setTextColor(0xFFA6A6A6);
            mBlockTv.setTextColor(0xFFA6A6A6);
            mCustomerFeedTv.setTextColor(0xFFA6A6A6);
        } else if (startFragmentNo.equals("3")) {
            selectedFragmentNo = "3";
            mCustomerFeedbackFragment = new CustomerFeedbackFragment();
            fm = getFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mCustomerFeedbackFragment);
            fragmentTransaction.commit();
            mCustomerFeedView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_customer_feed_selected"));
            mGiftBagTv.setTextColor(0xFFA6A6A6);
            mAccountTv.setTextColor(0xFFA6A6A6);
            mBlockTv.setTextColor(0xFFA6A6A6);
            mCustomerFeedTv.setTextColor(0xFFFF8437);
        } else if (startFragmentNo.equals("changeBoundPhone")) {
            // Opens the account tab with AccountFragment mode "1" and leaves the tab bar visible,
            // so the other tabs remain reachable.
            selectedFragmentNo = "4";
            mAccountFragment = new AccountFragment("1");
            fm = getFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);
            fragmentTransaction.commit();
            mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account_selected"));
            mGiftBagTv.setTextColor(0xFFA6A6A6);
            mAccountTv.setTextColor(0xFFFF8437);
            mBlockTv.setTextColor(0xFFA6A6A6);
            mCustomerFeedTv.setTextColor(0xFFA6A6A6);
            hideAllFragments();
            hideFragment(mGiftBagFragment, fragmentTransaction);
            hideFragment(mCustomerFeedbackFragment, fragmentTransaction);
            hideFragment(mBlockFragment, fragmentTransaction);
            // mAccountFragment was created just above, so the null test fails and the else branch
            // runs.
            if (mAccountFragment == null) {
                mAccountFragment = new AccountFragment("0");
                fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);
            } else {
                mCurrent = mAccountFragment;
                fragmentTransaction.show(mAccountFragment);
            }
        } else if (startFragmentNo.equals("boundPhone")) {
            // Opens the account tab in mode "2" and removes the tab bar, so no tab click can reach
            // onClick in this mode.
            selectedFragmentNo = "4";
            tabBar.setVisibility(View.GONE);
            mAccountFragment = new AccountFragment("2");
            fm = getFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);
            fragmentTransaction.commit();
            mAccountView.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "min77_comui_tab_account_selected"));
            mGiftBagTv.setTextColor(0xFFA6A6A6);
            mAccountTv.setTextColor(0xFFFF8437);
            mBlockTv.setTextColor(0xFFA6A6A6);
            mCustomerFeedTv.setTextColor(0xFFA6A6A6);
            hideFragment(mGiftBagFragment, fragmentTransaction);
            hideFragment(mCustomerFeedbackFragment, fragmentTransaction);
            hideFragment(mBlockFragment, fragmentTransaction);
            // As in the previous branch, mAccountFragment is already set here, so the else branch
            // is taken.
            if (mAccountFragment == null) {
                mAccountFragment = new AccountFragment("0");
                fragmentTransaction.add(ResourceUtil.getIdIdentifier(this, "content_layout"), mAccountFragment);
            } else {
                mCurrent = mAccountFragment;
                fragmentTransaction.show(mAccountFragment);
            }
        }

    }

    /**
     * 功能：根据系统回退键，跳转fragment内部界面回退
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // Back is handled on key up and consumed for every known tab code. On community it
            // does nothing else; on the other three tabs the visible fragment's backListenForH5
            // handles it. Unknown codes and other keys get the default Activity handling.
            case KeyEvent.KEYCODE_BACK:
                if (selectedFragmentNo.equals("1")) {
                    result = true;
                } else if (selectedFragmentNo.equals("2")) {
                    result = true;
                    // Safe to dereference only because every path that sets code "2" also creates
                    // mGiftBagFragment. The same holds for "3" and "4" with their fragments.
                    mGiftBagFragment.backListenForH5();
                } else if (selectedFragmentNo.equals("3")) {
                    result = true;
                    mCustomerFeedbackFragment.backListenForH5();
                } else if (selectedFragmentNo.equals("4")) {
                    result = true;
                    mAccountFragment.backListenForH5();
                } else {
                    result = super.onKeyUp(keyCode, event);
                }
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * 功能：统计
     */
    @Override
    protected void onPause() {
        // Reports each pause of this activity to AppLog after the framework call.
        super.onPause();
        AppLog.onPause(this);
    }

    /**
     * 功能：统计
     */
    @Override
    protected void onResume() {
        // Reports each resume of this activity to AppLog, pairing with onPause.
        super.onResume();
        AppLog.onResume(this);
    }

}
