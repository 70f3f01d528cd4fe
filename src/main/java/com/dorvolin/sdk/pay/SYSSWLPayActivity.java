/*
 * Runs an in-game checkout screen. launchForPay stores the caller's PayCallback in a static field
 * and starts the activity with a bundle of order details. onCreate shows those details and asks
 * the server for the list of payment channels. Every network reply then comes back through
 * onModelSuccesses, which uses the reply's tag to fill the channel rows, choose how to run the
 * payment, or show the confirmed result. Results from other screens come back through
 * onActivityResult, and messages posted to mHandler are handled there; the success paths issue an
 * order query built from order_sn and user_id.
 */
package com.dorvolin.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.EventUtils;
import com.dorvolin.sdk.app.network.entity.request.OrderQueryRequest;
import com.dorvolin.sdk.app.network.entity.request.OrderRequest;
import com.dorvolin.sdk.app.network.entity.request.PaymentRequest;
import com.dorvolin.sdk.app.network.entity.response.PayChannelListResponse;
import com.dorvolin.sdk.app.network.entity.response.PaymentResponse;
import com.dorvolin.sdk.app.network.entity.response.ResponseData;
import com.dorvolin.sdk.app.network.entity.response.StateResponse;
import com.dorvolin.sdk.app.network.model.BaseModel;
import com.dorvolin.sdk.app.network.model.OrderModel;
import com.dorvolin.sdk.app.network.model.PaymentModel;
import com.dorvolin.sdk.app.network.model.QueryModel;
import com.dorvolin.sdk.app.network.present.BasePresent;
import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.ui.dialog.PayDialogBuilder;
import com.dorvolin.sdk.ui.dialog.PaySuccessDialog;
import com.dorvolin.sdk.ui.dialog.PaySuccessDialogBuilder;
import com.dorvolin.sdk.util.AssetsUtil;
import com.dorvolin.sdk.util.DensityUtil;
import com.dorvolin.sdk.util.DeviceUtil;
import com.dorvolin.sdk.util.LogUtil;
import com.dorvolin.sdk.util.MetadataHelper;
import com.dorvolin.sdk.util.OrientationUtil;
import com.dorvolin.sdk.util.ResourceUtil;
import com.dorvolin.sdk.widget.LoadingDialog;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.net.URISyntaxException;
import java.util.Map;

/**
 * Implements BasePresent so that each model built with this activity reports its result back here.
 */
public class SYSSWLPayActivity extends Activity implements BasePresent  {

	/**
	 * Replaced by a new QueryModel every time a payment outcome needs confirming by the server.
	 */
	BaseModel mQueryModel;
	private WebView webview;
	
	private LinearLayout back_llt, pay_success_ll, pay_type_ll_one,pay_type_ll_two;
	private ImageView pay_type_iv_one,pay_type_iv_two;
	private TextView pay_type_tv_one,pay_type_tv_two;
	private TextView money_tv, money_name_tv;
	private TextView goods_name_tv, goods_name_n_tv;
	private TextView goods_desc_tv, goods_desc_name_tv;
	private TextView back_game_tv;
	private Intent intent;

	/**
	 * The message "what" codes below are separate from the activity request codes that follow
	 * them. Codes 1 and 2 are used in both groups without clashing. The package-private codes can
	 * also be used by other classes in this package.
	 */
	static final int SDK_ALI_PAY_FLAG = 2;
	private static final int SDK_DISMISS_LOADING_FLAG = 1;
	static final int SDK_PAY_BACK_FLAG = 3;
	private static final int SDK_PAY_BACK_DIALOG_FLAG = 4;
	private static final int PAYMENT_RESULT_WECHAT = 1;
	private static final int PAYMENT_RESULT_NOWPAY_ALIPAY = 2;
	/**
	 * Filled by initData from the launch bundle and device helpers. pay_type and sub_pay_type are
	 * overwritten first by a row click and then by the server's order reply.
	 */
	String user_id, money, money_type, app_id,app_channel,device_id,server,cp_trade_sn,goods_id,goods_name,game_role_id,game_role_name,pay_type,sub_pay_type,sdk_version , package_name,app_name, pay_method,platform;
	/**
	 * Parallel arrays from the channel list: index i of pay_types goes with index i of
	 * sub_pay_types. Row one uses index 0 and row two uses index 1.
	 */
	String[] pay_types , sub_pay_types;
	private String goods_desc;
	
	
	private BaseModel mPaymentModel;
	BaseModel mOrderModel;
	private String ossUrl = "";
	/**
	 * Set to true by openWftPay and to false by openAliPay. It decides whether onActivityResult
	 * reads the plugin's "resultCode" extra.
	 */
	private boolean isWftPay;

	ProgressBar progressBar;
	LoadingDialog mLoadingView;
	private PaySuccessDialog mIsPaySuccessDialog;
	
	/**
	 * Static, so it holds whatever launchForPay last stored. Every exit path of the screen reports
	 * through it.
	 */
	static PayCallback CALLBACK;
	/**
	 * Set from the order reply and used by every later order query.
	 */
	String order_sn;

	/**
	 * Created when the activity is constructed, so it is bound to the main looper. Work posted
	 * here from other threads runs on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case SDK_ALI_PAY_FLAG:{
				// msg.obj must be a Map of result fields that PayResult can read.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// A success status from the payment SDK does not end the flow. The order is still
				// checked with the server, and that answer arrives as "QueryResponseData".
				if (TextUtils.equals(resultStatus, Constants.RESULT_PAY_SUCCESS_CODE)) {
					LogUtil.log("ailipay successfully");
					
					OrderQueryRequest queryRequest = new OrderQueryRequest(SYSSWLPayActivity.this, order_sn, user_id );
					mQueryModel = new QueryModel(SYSSWLPayActivity.this, queryRequest);
					mQueryModel.executeTask();
				} else {
					LogUtil.log("pay failed");
					shutIsPaySuccessDialog();
					showIsPayDialog();
				}
			}
				break;
				
			case SDK_DISMISS_LOADING_FLAG:
				dismissLoadingView();
				break;
			// msg.obj is "success", "error" or "cancel". Any other value triggers no callback, but
			// the activity still finishes.
			case SDK_PAY_BACK_FLAG:{
				String result = (String) msg.obj;
				if ("success".equals(result)) {
					CALLBACK.onSuccess();
				} else if ("error".equals(result)) {
					CALLBACK.onError(new com.dorvolin.sdk.entity.Error(-1001, "SDK server return the error"));
				} else if ("cancel".equals(result)) {
					CALLBACK.onCancel();
				}
				SYSSWLPayActivity.this.finish();
			}
			 
				break;		
			case SDK_PAY_BACK_DIALOG_FLAG:
				showIsPayDialog();				
				break;			
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.log("onActivityResult() called, requestCode = " + requestCode + ", resultCode = " + resultCode);

		super.onActivityResult(requestCode, resultCode, data);
		// The plugin's result is read only after an openWftPay launch. A "success" value, in any
		// letter case, leads to an order query; an empty or other value reports error -1002.
		if (isWftPay) {
			if (data == null) {
				LogUtil.log("onActivityResult() -- data is null");
			} else {
				String respCode = data.getExtras().getString("resultCode");
				if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
					LogUtil.log("pay successfully");					
					OrderQueryRequest queryRequest = new OrderQueryRequest(SYSSWLPayActivity.this, order_sn, user_id );
					mQueryModel = new QueryModel(SYSSWLPayActivity.this, queryRequest);
					mQueryModel.executeTask();
				} else {
					LogUtil.log("pay failed or cancelled");
					CALLBACK.onError(new com.dorvolin.sdk.entity.Error(-1002, "respCode = " + respCode));
					shutIsPaySuccessDialog();
					showIsPayDialog();
				}
			}
		}
		// This check runs whether or not isWftPay is set. Request code 1 comes from the WeChat
		// link opened for a nowpay order, and the order is queried whatever resultCode that screen
		// returned.
		switch (requestCode) {
			case PAYMENT_RESULT_WECHAT: {
				OrderQueryRequest queryRequest = new OrderQueryRequest(SYSSWLPayActivity.this, order_sn, user_id );
				mQueryModel = new QueryModel(SYSSWLPayActivity.this, queryRequest);
				mQueryModel.executeTask();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before setContentView, because the window feature cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and view ids are looked up by name through ResourceUtil instead of through
		// the generated R class.
		setContentView(ResourceUtil.getLayoutIdentifier(this, "choose_pay_type_page"));

		back_llt = findViewById(ResourceUtil.getIdIdentifier(this, "back_llt"));
		pay_type_iv_one = findViewById(ResourceUtil.getIdIdentifier(this, "pay_type_iv_one"));
		pay_type_iv_two = findViewById(ResourceUtil.getIdIdentifier(this, "pay_type_iv_two"));
		pay_type_tv_one = findViewById(ResourceUtil.getIdIdentifier(this, "pay_type_tv_one"));
		pay_type_tv_two = findViewById(ResourceUtil.getIdIdentifier(this, "pay_type_tv_two"));
		pay_type_ll_one = findViewById(ResourceUtil.getIdIdentifier(this, "pay_type_ll_one"));
		pay_type_ll_two = findViewById(ResourceUtil.getIdIdentifier(this, "pay_type_ll_two"));
		
		pay_success_ll = findViewById(ResourceUtil.getIdIdentifier(this, "pay_success_ll"));

		money_tv = findViewById(ResourceUtil.getIdIdentifier(this, "money_tv"));
		goods_name_tv = findViewById(ResourceUtil.getIdIdentifier(this, "goods_name_tv"));
		goods_desc_tv = findViewById(ResourceUtil.getIdIdentifier(this, "goods_desc_tv"));
		back_game_tv = findViewById(ResourceUtil.getIdIdentifier(this, "back_game_tv"));
		
		
		money_name_tv = findViewById(ResourceUtil.getIdIdentifier(this, "money_name_tv"));
		money_name_tv.setTextColor(0xffababab);
		goods_name_n_tv = findViewById(ResourceUtil.getIdIdentifier(this, "goods_name_n_tv"));
		goods_name_n_tv.setTextColor(0xffababab);
		goods_desc_name_tv = findViewById(ResourceUtil.getIdIdentifier(this, "goods_desc_name_tv"));
		goods_desc_name_tv.setTextColor(0xffababab);

		progressBar = findViewById(ResourceUtil.getIdIdentifier(this, "progressBar1"));

		webview = findViewById(ResourceUtil.getIdIdentifier(this, "webview"));
		// In landscape the "back to game" text gets a 25dp bottom margin, which DensityUtil
		// converts to pixels.
		if (OrientationUtil.isLandscape(this))
		{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) back_game_tv.getLayoutParams();
			layoutParams.bottomMargin = DensityUtil.dipToPx(this, 25.0F);
			back_game_tv.setLayoutParams(layoutParams);
		}
		
		// initData must run first because the text fields below show money, goods_name and
		// goods_desc. The loading dialog stays up until the channel list arrives or the request
		// fails.
		initData();
		initLoadingView();
		
		money_tv.setTextColor(0xff121212);
		// For example, a money value of "6.00" is shown as "￥6.00".
		money_tv.setText("￥" + money);
		goods_name_tv.setTextColor(0xffababab);
		goods_name_tv.setText(goods_name);
		goods_desc_tv.setTextColor(0xffababab);
		goods_desc_tv.setText(goods_desc);
		// Asks for the available payment channels. The reply comes back with the tag
		// "PaymentResponseData".
		PaymentRequest paymentRequest = new PaymentRequest(SYSSWLPayActivity.this, sdk_version);
		
		mPaymentModel = new PaymentModel(SYSSWLPayActivity.this, paymentRequest);
		mPaymentModel.executeTask();

		// Shown on the success panel, so leaving through it reports success to the caller.
		back_game_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CALLBACK.onSuccess();
				SYSSWLPayActivity.this.finish();
			}
		});

		// Leaving through the back bar counts as a cancel.
		back_llt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CALLBACK.onCancel();
				SYSSWLPayActivity.this.finish();
			}
		});

		// Picking a row shows the waiting dialog, takes that row's channel, and creates an order.
		// The reply comes back with the tag "OrderResponseData".
		pay_type_ll_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {  
				showIsPaySuccessDialog();
				pay_type = pay_types[0];
				sub_pay_type = sub_pay_types[0];
				OrderRequest orderRequest = new OrderRequest(SYSSWLPayActivity.this, user_id, money, money_type, app_id, 
						app_channel, device_id, server, cp_trade_sn, goods_id, goods_name, game_role_id, game_role_name,
						pay_type, sub_pay_type, sdk_version, package_name, app_name, pay_method,platform);
				mOrderModel = new OrderModel(SYSSWLPayActivity.this, orderRequest);
				mOrderModel.executeTask();
			}
		});
		
		pay_type_ll_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showIsPaySuccessDialog();
                pay_type = pay_types[1];
                sub_pay_type = sub_pay_types[1];
                OrderRequest orderRequest = new OrderRequest(SYSSWLPayActivity.this, user_id, money, money_type, app_id, 
                        app_channel, device_id, server, cp_trade_sn, goods_id, goods_name, game_role_id, game_role_name,
                        pay_type, sub_pay_type, sdk_version, package_name, app_name, pay_method,platform);
                mOrderModel = new OrderModel(SYSSWLPayActivity.this, orderRequest);
                mOrderModel.executeTask();
            }
        });

	}
	

	/**
	 * Expects the "payment_info" bundle that launchForPay attaches, since getBundleExtra returns
	 * null when it is absent. Missing keys become empty strings.
	 */
	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("payment_info");
		user_id = bundle.getString("user_id", "");
		money = bundle.getString("money", "");
		money_type = bundle.getString("money_type", "");
		app_id = MetadataHelper.getAppId(this);
		app_channel = AssetsUtil.getChannelId(this);
		device_id = DeviceUtil.getDeviceId(this);
		server = bundle.getString("server", "");
		cp_trade_sn = bundle.getString("cp_trade_sn", "");
		goods_id = bundle.getString("goods_id", "");
		goods_name = bundle.getString("goods_name", "");
		game_role_id = bundle.getString("game_role_id", "");
		game_role_name = bundle.getString("game_role_name", "");
		package_name = DeviceUtil.getPackageName(this);
		app_name = DeviceUtil.getAppName(this);
		// These are fixed values sent with every order and are not taken from the caller.
		pay_method = "app";
		platform = "android";
		sdk_version = "v1.4.15";
		goods_desc = bundle.getString("goods_desc", "");
	}

	/**
	 * The back key hides the web page and posts a message that shows the "did you pay" dialog.
	 * Every key is reported as handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			webview.setVisibility(View.GONE);
			Message showDialogMsg = new Message();
			showDialogMsg.what = SDK_PAY_BACK_DIALOG_FLAG;
			mHandler.sendMessage(showDialogMsg);
			return true;
		}
		return true;
	}

	/**
	 * Dismisses and drops any earlier dialog before making and showing a new one, so only one
	 * loading dialog is tracked at a time.
	 */
	private void initLoadingView()
	{
		if (mLoadingView != null)
		{
			if (mLoadingView.isShowing())
			{
				mLoadingView.dismiss();
			}

			mLoadingView = null;
		}

		mLoadingView = new LoadingDialog(this, false);
		mLoadingView.show();
	}

	/**
	 * Posts to mHandler instead of dismissing directly, so the dialog is closed on the UI thread
	 * whatever thread calls this.
	 */
	public void onLoadGoodsInfoFinished()
	{
		LogUtil.log("onLoadGoodsInfoFinished() is called");
		Message msg = new Message();
		msg.what = SDK_DISMISS_LOADING_FLAG;
		mHandler.sendMessage(msg);
	}

	/**
	 * Entry point for callers. FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start the
	 * screen. The bundle keys must match the ones initData reads.
	 */
	public static void launchForPay(Context context, String userId, String gameRoleId, String gameRoleName, String cpTradeSn, String money, String moneyType,
			String goodsId, String goodsName, String goodsDesc,  String server, PayCallback callBack)
	{
		CALLBACK = callBack;

		Bundle bundle = new Bundle();
		bundle.putString("user_id",  userId);
		bundle.putString("game_role_id",  gameRoleId);
		bundle.putString("game_role_name",  gameRoleName);
		bundle.putString("cp_trade_sn",  cpTradeSn);
		bundle.putString("money", money);
		bundle.putString("money_type", moneyType);
		bundle.putString("goods_id", goodsId);
		bundle.putString("goods_name",  goodsName);
		bundle.putString("goods_desc", goodsDesc);
		bundle.putString("server", server);

		Intent intent = new Intent(context, SYSSWLPayActivity.class);
		intent.putExtra("payment_info", bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Sets the field to null afterwards, so calling this again does nothing.
	 */
	private void dismissLoadingView()
	{
		if (mLoadingView != null)
		{
			if (mLoadingView.isShowing())
			{
				mLoadingView.dismiss();
			}

			mLoadingView = null;
		}
	}

	/**
	 * Parses an intent: URI, marks it BROWSABLE, and clears the component so the resolved target
	 * does not come from the URI. A request code of -1 means no result is delivered. A URI that
	 * cannot be parsed is only printed.
	 */
	final void wakeupAppByScheme(String urlScheme) {
		Intent intent;
		try {
			intent = Intent.parseUri(urlScheme, Intent.URI_INTENT_SCHEME);
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.setComponent(null);
			startActivityIfNeeded(intent, -1);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Maps sub_pay_type to the plugin's wap trade type. Any other value leaves the trade type
	 * unset. The plugin's answer comes back through onActivityResult.
	 */
	public void openWftPay(String pay_type, String token_id)
	{
		LogUtil.log("openWftPay() is called");
		LogUtil.log("pay_type = " + pay_type);
		LogUtil.log("token_id = " + token_id);
		isWftPay = true;
		RequestMsg msg = new RequestMsg();
		msg.setTokenId(token_id);
		
		if ("wechatpay".equals(pay_type)) {
			msg.setTradeType(MainApplication.PAY_WX_WAP);
		} else if ("alipay".equals(pay_type)) {
			msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
		} else if ("qqpay".equals(pay_type)) {
			msg.setTradeType(MainApplication.PAY_QQ_WAP);
		}
		PayPlugin.unifiedH5Pay(SYSSWLPayActivity.this, msg);
	}
	
	/**
	 * Runs the Alipay call on a new thread so the UI thread is not blocked. The SDK_ALI_PAY_FLAG
	 * handler expects its result as a Map.
	 */
	public void openAliPay(String token_id) {
		LogUtil.log("openAliPay() is called");
		
		isWftPay = false;
		AliPayRunnable payRunnable = new AliPayRunnable(SYSSWLPayActivity.this, token_id);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Nothing is done here; all replies are handled in onModelSuccesses, which also receives the
	 * tag.
	 */
	@Override
	public void onModelSuccess(ResponseData response) {

	}

	/**
	 * The unqualified Error here is java.lang.Error. A failure only closes the loading dialog, and
	 * the caller is not notified.
	 */
	@Override
	public void onModelFail(Error error) {
		onLoadGoodsInfoFinished();
	}

	@Override
	public void detachView() {

	}

	@Override
	public void cancelTask(int taskType) {

	}

	/**
	 * Always returns false, whatever view has been attached.
	 */
	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void attachView(View view) {

	}

	
	
	/**
	 * Uses the tag to tell which request a reply belongs to. Any exception in any branch, such as
	 * a failed cast, a null field or a bad index, drops to the catch below and ends the screen.
	 */
	@Override
	public void onModelSuccesses(ResponseData data, String tag) {
		try
		{
			if (tag.equals("PaymentResponseData")) {
				PayChannelListResponse paymentResponseData = (PayChannelListResponse)data;
				// The arrays are sized by the number of names, so getPayTypes and getSubPayTypes
				// need at least that many entries.
				pay_types = new String[paymentResponseData.getNames().length];
				sub_pay_types = new String[paymentResponseData.getNames().length];
				for (int i = 0; i < paymentResponseData.getNames().length; i++) {
					pay_types[i] = paymentResponseData.getPayTypes()[i];
					sub_pay_types[i] = paymentResponseData.getSubPayTypes()[i];
				}
				if(paymentResponseData.getNames().length>0)
				{
					pay_type_ll_one.setVisibility(View.VISIBLE);
					pay_type_tv_one.setTextColor(0xff040404);
					pay_type_tv_one.setText(paymentResponseData.getNames()[0]);
					// Row one shows the WeChat icon only when the icon name is "wechatpay" and the
					// Alipay icon otherwise. Row two does the reverse, so for icons
					// ["alipay","wechatpay"] row one shows Alipay and row two shows WeChat.
					if(paymentResponseData.getIcons()[0].equals("wechatpay")) { 
						pay_type_iv_one.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "wechatpay"));
					}
					else{
						pay_type_iv_one.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "alipay"));
					}
					if(paymentResponseData.getNames().length > 1){
						pay_type_ll_two.setVisibility(View.VISIBLE);
						pay_type_tv_two.setTextColor(0xff040404);
						pay_type_tv_two.setText(paymentResponseData.getNames()[1]);
						if(paymentResponseData.getIcons()[1].equals("alipay")){
							pay_type_iv_two.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "alipay"));
						}else{
							pay_type_iv_two.setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "wechatpay"));
						}						
					}					
				}
				

				// The loading dialog closes only after the rows are set up.
				onLoadGoodsInfoFinished();
			} else if (tag.equals("OrderResponseData")) {
				PaymentResponse orderResponseData = (PaymentResponse)data;
				
				// A state of "1" means the order was created. Any other state shows the server's
				// message and keeps the screen open.
				if (orderResponseData.getStates().equals("1")) {
				
					pay_type = orderResponseData.getPayType();
					sub_pay_type = orderResponseData.getSubPayType();
					order_sn = orderResponseData.getOrderSn(); 
					// A nowpay WeChat link that contains "weixin" is handed to whatever app can
					// view it, using request code PAYMENT_RESULT_WECHAT so the return leads to a
					// query. Other links open in the web view.
					if (pay_type.equals("nowpay") && sub_pay_type.equals("wechatpay")) {
						if (!(orderResponseData.getUrl().indexOf("weixin") == -1)) {
							try {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								Uri content_url = Uri.parse(orderResponseData.getUrl());
								intent.setData(content_url);
								startActivityForResult(intent, PAYMENT_RESULT_WECHAT);
							} catch (Exception e) {
								Toast.makeText(this,
										"无法跳转到微信，请检查您是否安装了微信！",Toast.LENGTH_SHORT).show();
							}

						} else {
							H5Pay(orderResponseData.getUrl());
						}
					} else if (pay_type.equals("nowpay") && sub_pay_type.equals("alipay")) {
						// For nowpay Alipay, a non-empty url is loaded as a page, and otherwise
						// the returned HTML is rendered.
						shutIsPaySuccessDialog();
						if (orderResponseData.getUrl() != null && orderResponseData.getUrl().length() > 0) {
							H5Pay(orderResponseData.getUrl());
						}else{
							Log.e("orderResponseData.getHtml()>>>", orderResponseData.getHtml());
							HTMLPay(orderResponseData.getHtml());							
						}
					}else if(pay_type.equals("alipay") && sub_pay_type.equals("alipay")) {
						Log.e("orderResponseData.getUrl()>>1", "" + orderResponseData.getUrl());
						if (orderResponseData.getUrl() != null && orderResponseData.getUrl().length() > 0) {
							Log.e("orderResponseData.getUrl()>>", orderResponseData.getUrl());
							H5Pay(orderResponseData.getUrl());
						}else{
							openAliPay(orderResponseData.getParams());
						}
					} else if(pay_type.equals("wftpay") && 
							(sub_pay_type.equals("wechatpay") || sub_pay_type.equals("alipay") || sub_pay_type.equals("qqpay"))){
						if (orderResponseData.getUrl() != null && orderResponseData.getUrl().length() > 0) {
							H5Pay(orderResponseData.getUrl());
						}else{
							openWftPay(sub_pay_type, orderResponseData.getParams());
						}
					}
					else {
						if (orderResponseData.getUrl() != null && orderResponseData.getUrl().length() > 0) {
							H5Pay(orderResponseData.getUrl());
						}else{
							HTMLPay(orderResponseData.getHtml());							
						}
					}
				} else {
					Toast.makeText(this, orderResponseData.getMsg(), Toast.LENGTH_SHORT).show();
				}

			} else if (tag.equals("QueryResponseData")) {
				StateResponse queryResponseData = (StateResponse)data;
				// A state of "1" shows the success panel. Any other state hides the page and asks
				// the user again.
				if (queryResponseData.getStates().equals("1")) {
					webview.setVisibility(View.GONE);
					shutIsPaySuccessDialog();
					pay_success_ll.setVisibility(View.VISIBLE);
					// The purchase is reported with a whole amount made by cutting off the
					// decimals, for example "12.50" becomes "12" and then 12. A non-numeric amount
					// throws, and the catch below handles it.
					if(Constants.realNameFlag.equals("1")){
						String m = money;
						//取整
						if (m.indexOf(".") != -1) {
							m = m.substring(0,m.indexOf("."));
						}
						EventUtils.setPurchase(goods_name, goods_name, "", 1, sub_pay_type, money_type, true, Integer.parseInt(m));
					}
				}
				else
				{
					webview.setVisibility(View.GONE);
					shutIsPaySuccessDialog();
					showIsPayDialog();	
				}
			}
		}catch (Exception e){
			dismissLoadingView();
			if (mIsPaySuccessDialog != null) {
				shutIsPaySuccessDialog();
			}
			CALLBACK.onError(new com.dorvolin.sdk.entity.Error(-1003, "pay response error: " + e));
			SYSSWLPayActivity.this.finish();
		}
		

	}

	/**
	 * Loads the payment page in the web view with JavaScript and DOM storage on, file access off,
	 * and the app cache stored in the cache directory. The page can call methods of
	 * WebAppInterface through the name "Android".
	 */
	public void H5Pay(String urlStr) {
		Log.e("123orderResponseData.getUrl()", urlStr);
		shutIsPaySuccessDialog();
		webview.setVisibility(View.VISIBLE);

		webview.addJavascriptInterface(new WebAppInterface(this),"Android");
		WebSettings set = webview.getSettings();
		set.setJavaScriptEnabled(true);
		set.setDomStorageEnabled(true);
		String cacheDirPath = SYSSWLPayActivity.this.getApplicationContext().getCacheDir().getAbsolutePath();
		set.setAppCachePath(cacheDirPath);
		set.setAllowFileAccess(false);
		set.setAppCacheEnabled(true);

		intent = getIntent();
		webview.loadUrl(urlStr);

		// The web clients are installed after loadUrl is called, and they receive this activity.
		webview.setWebChromeClient(new PayChromeClient(SYSSWLPayActivity.this));
		webview.setWebViewClient(new PayWebViewClient(SYSSWLPayActivity.this));

	}

	/**
	 * Renders server-supplied HTML with no base URL, which is used when an order comes with HTML
	 * instead of a link.
	 */
	public void HTMLPay(String urlStr) {
		Log.e("htmlSt>?", urlStr);
		webview.setVisibility(View.VISIBLE);
		webview.loadDataWithBaseURL(null, urlStr, "text/html", "utf-8", null);
		webview.addJavascriptInterface(new WebAppInterface(this),"Android");
		WebSettings set = webview.getSettings();
		set.setJavaScriptEnabled(true);
		webview.setWebViewClient(new HtmlWebViewClient(this));
	}

	/**
	 * Reports resume and pause to the analytics library so that session tracking follows the
	 * activity's lifecycle.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppLog.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLog.onPause(this);

	}

	/**
	 * Builds a new dialog on each call and passes it the shared CALLBACK.
	 */
	public void showIsPayDialog() {
		PayDialogBuilder payDialog = new PayDialogBuilder(this);
		payDialog.create(SYSSWLPayActivity.this, CALLBACK).show();
	}
	
	/**
	 * Keeps the dialog in mIsPaySuccessDialog so that shutIsPaySuccessDialog can close it later.
	 */
	public void showIsPaySuccessDialog() {
		PaySuccessDialogBuilder builder = new PaySuccessDialogBuilder(this);
		mIsPaySuccessDialog = builder.create(SYSSWLPayActivity.this, CALLBACK);
		mIsPaySuccessDialog.show();
	}
	
	/**
	 * Closes the dialog that showIsPaySuccessDialog last created, so that method must have run
	 * before this one.
	 */
	public void shutIsPaySuccessDialog() {
		mIsPaySuccessDialog.dismiss();
	}

}
