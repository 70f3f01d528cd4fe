package com.belrevex.open.fastaccess.channel.impl.fastaccess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.util.GameInfoUtil;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.channel.util.MD5Util;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;
import com.belrevex.sdk.common.RStrings;

import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * The fastaccess test channel: login by an account name typed in a dialog (the account's token the same in each
 * session), pay through FastAccessNotifyActivity, which calls the game server's pay notify URL itself.
 */
public class FASTACCESSChannelInterfaceImpl extends AbstractChannelInterfaceImpl {

	/** The product key FastAccessNotifyActivity shows: the game server checks the notify's sign with it. */
	static final String PRODUCT_KEY = "aaabbbccc";

	/** The instance FastAccessNotifyActivity reports the pay result to. */
	public static FASTACCESSChannelInterfaceImpl instance;

	public FASTACCESSChannelInterfaceImpl() {
		// Each construction replaces the shared instance that FastAccessNotifyActivity reports to.
		instance = this;
	}

	public PayCallback getPayCallback() {
		return payCallback;
	}

	@Override
	public void applicationInit(Context context) {
		// Init succeeds at once with the channel label, since there is no channel init to wait
		// for.
		initCallback.onInitSuccess(getChannelInfo().getChannel());
	}

	@Override
	public void login(Context context, String ext) {
		final EditText account = new EditText(context);
		account.setHint("account");
		new AlertDialog.Builder(context).setTitle("FASTACCESS").setView(account).setCancelable(false)
				.setPositiveButton(RStrings.get(RStrings.Key_Confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The same name gives the same uid and token in every session. The uid is
						// the name's hashCode with the sign bit cleared, so "a" gives 97.
						String name = account.getText().toString().trim();
						userLoginResponse = new UserLoginResponse(Long.valueOf(name.hashCode() & 0x7fffffff), getChannelInfo().getChannel(),
								name, name, MD5Util.toMD5(name));
						// This must have been set through FastSdk.setLoginCallback before login.
						channelLoginCallback.onLoginSuccess(userLoginResponse);
					}
				}).setNegativeButton(RStrings.get(RStrings.Key_Cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						channelLoginCallback.onLoginFailed("login cancel");
					}
				}).show();
	}

	@Override
	public void logout(Context context, String ext) {
		// The session is cleared first, so getServerList already refuses when the game's logout
		// handler runs.
		userLoginResponse = null;
		channelLoginCallback.onLogout(ext);
	}

	/**
	 * Builds the game server's pay notify (its URL stands as "notifyUrl" until the player enters it
	 * in FastAccessNotifyActivity), signed with the product key.
	 */
	@Override
	public void pay(Activity activity, PayParams payParams) {
		// The sign covers the query with the raw callbackInfo, while the URL carries it encoded.
		// The receiver must decode it before checking the sign.
		String query = "orderId=" + UUID.randomUUID().toString().replace("-", "") + "&productId=" + getChannelInfo().getProductId()
				+ "&uid=" + (userLoginResponse == null ? "" : userLoginResponse.getUid()) + "&itemId=" + payParams.getItemId()
				+ "&amount=" + payParams.getAmount() + "&callbackInfo=";
		String data;
		try {
			data = "notifyUrl?" + query + URLEncoder.encode(payParams.getCallbackInfo(), "UTF-8") + "&sign="
					+ MD5Util.toMD5(query + payParams.getCallbackInfo() + PRODUCT_KEY);
		} catch (Exception e) {
			// This is reached if encoding fails, for example on a null callbackInfo. Pay then
			// fails without opening the activity.
			payCallback.onFail(e.getMessage());
			return;
		}
		// NOTIFY_URL_KEY comes from the package's parms, and is null if fastaccess.json lacks it.
		activity.startActivity(new Intent(activity, FastAccessNotifyActivity.class).putExtra("itemName", payParams.getItemName())
				.putExtra("amount", payParams.getAmount()).putExtra("NOTIFY_URL_KEY", parms.get("NOTIFY_URL_KEY")).putExtra("data", data));
	}

	/** Role data: the test channel looks up (and logs) when the role was created. */
	@Override
	public void setUserExtData(Context context, Map<String, String> extData) {
		// Only role updates trigger the lookup. Zone-only data, such as selectServer's, is ignored
		// here.
		if (!extData.containsKey("ROLE_ID")) {
			return;
		}
		GameInfoUtil.getCreateRoleTime(context, buildPackageInfo, userLoginResponse, extData, new GameInfoUtil.CreateRoleTimeCallback() {
			@Override
			public void onSuccess(long time) {
				LogUtil.i("createRoleTime=" + time);
			}

			@Override
			public void onFail(String msg) {
				LogUtil.w("createRoleTime: " + msg);
			}
		});
	}

	/** The test channel has no exit screen. */
	@Override
	public void exit(Context context, ExitCallback callback) {
		callback.onCustomExit("");
	}
}
