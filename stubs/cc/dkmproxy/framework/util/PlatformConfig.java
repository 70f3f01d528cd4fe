// Stand-in for the DuoKeMeng (多可梦) channel SDK (cc.dkmproxy, no served package); see openapi/AkSDK.
package cc.dkmproxy.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The channel's config: the application's meta-data, read when AkSDK.init gets the activity. */
public class PlatformConfig {
	private static final PlatformConfig INSTANCE = new PlatformConfig();
	private Bundle data = new Bundle();

	public static PlatformConfig getInstance() {
		return INSTANCE;
	}

	public void load(Context context) throws PackageManager.NameNotFoundException {
		Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		data = metaData == null ? new Bundle() : metaData;
	}

	public String getData(String key, String def) {
		return data.containsKey(key) ? String.valueOf(data.get(key)) : def;
	}
}
