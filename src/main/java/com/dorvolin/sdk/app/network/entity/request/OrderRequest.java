package com.dorvolin.sdk.app.network.entity.request;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import java.util.Map;

/**
 * 下单: the order as the pay screen fills it.
 */
public class OrderRequest extends BaseRequestData {

	private String userId;
	private String money;
	private String moneyType;
	private String appId;
	private String appChannel;
	private String deviceId;
	private String server;
	private String cpTradeSn;
	private String goodsId;
	private String goodsName;
	private String gameRoleId;
	private String gameRoleName;
	private String payType;
	private String subPayType;
	private String sdkVersion;
	private String packageName;
	private String appName;
	private String payMethod;
	private String platform;

	/**
	 * All arguments are Strings, so the compiler can't catch two swapped; callers must keep this
	 * order.
	 */
	public OrderRequest(Context ctx,
			String userId, String money, String moneyType, String appId, String appChannel,
			String deviceId, String server, String cpTradeSn, String goodsId, String goodsName,
			String gameRoleId, String gameRoleName, String payType, String subPayType, String sdkVersion,
			String packageName, String appName, String payMethod, String platform) {
		super(ctx);
		this.userId = userId;
		this.money = money;
		this.moneyType = moneyType;
		this.appId = appId;
		this.appChannel = appChannel;
		this.deviceId = deviceId;
		this.server = server;
		this.cpTradeSn = cpTradeSn;
		this.goodsId = goodsId;
		this.goodsName = goodsName;
		this.gameRoleId = gameRoleId;
		this.gameRoleName = gameRoleName;
		this.payType = payType;
		this.subPayType = subPayType;
		this.sdkVersion = sdkVersion;
		this.packageName = packageName;
		this.appName = appName;
		this.payMethod = payMethod;
		this.platform = platform;
	}

	@Override
	public Map buildRequestParams() {
		// app_id, app_channel and device_id all come from the caller, not from the context.
		Map params = super.buildRequestParams();
		params.put("user_id", userId);
		params.put("money", money);
		params.put("money_type", moneyType);
		params.put("app_id", appId);
		params.put("app_channel", appChannel);
		params.put("device_id", deviceId);
		params.put("server", server);
		params.put("cp_trade_sn", cpTradeSn);
		params.put("goods_id", goodsId);
		params.put("goods_name", goodsName);
		params.put("game_role_id", gameRoleId);
		params.put("game_role_name", gameRoleName);
		params.put("pay_type", payType);
		params.put("sub_pay_type", subPayType);
		params.put("sdk_version", sdkVersion);
		params.put("package_name", packageName);
		params.put("app_name", appName);
		params.put("pay_method", payMethod);
		// Every field is put even when it is null.
		params.put("platform", platform);
		return params;
	}

	@Override
	public String getRequestUrl() {
		return Constants.URL_PAY_ORDER;
	}
}
