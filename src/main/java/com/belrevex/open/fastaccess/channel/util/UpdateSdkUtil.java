package com.belrevex.open.fastaccess.channel.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.ApplicationInitCallback;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.sdk.common.RStrings;

public class UpdateSdkUtil {

	/** Tells the player that this package's name is not one the game's server allows. */
	public static void packageNameIllegal(Context context) {
		new AlertDialog.Builder(context).setMessage("包名非法：" + context.getPackageName())
				.setCancelable(false).setPositiveButton(RStrings.get(RStrings.Key_Confirm), null).show();
	}

	/**
	 * 自升级处理: when the init config names an SDK version newer than the package's own
	 * (currentVersionCode), the player is told an update exists; the channel init (callback) runs either way.
	 */
	public static void updateSdkVersion(Context context, String currentVersionCode, String initConfig,
			BuildPackageInfo buildPackageInfo, ApplicationInitCallback callback) {
		// The "value" entry is itself a JSON string, so it is parsed a second time; a missing
		// sdkVersionCode gives null.
		Integer latest = JSON.parseObject(JSON.parseObject(initConfig).getString("value")).getInteger("sdkVersionCode");
		// No toast when either version is missing; currentVersionCode must parse as an int.
		if (latest != null && !Strings.isNullOrEmpty(currentVersionCode) && latest > Integer.parseInt(currentVersionCode)) {
			LogUtil.i("sdk update " + currentVersionCode + " -> " + latest + ", channel " + buildPackageInfo.getChannelInfo().getChannel());
			Toast.makeText(context, RStrings.get(RStrings.Key_Update) + " " + latest, Toast.LENGTH_LONG).show();
		}
		// Reached whether or not an update was announced, so the channel init never waits on the
		// player.
		callback.execute();
	}
}
