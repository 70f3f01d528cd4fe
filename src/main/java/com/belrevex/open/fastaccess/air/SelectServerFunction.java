package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.belrevex.open.fastaccess.channel.FastSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The player chose a server (zone id): it becomes the role data's ZONE_ID, which goes with the BI
 * data and registers push with the server. selectServer_success carries the id; an argument that
 * can't be read gives selectServer_fail with the reason.
 */
public class SelectServerFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String serverId;
		try {
			serverId = args[0].getAsString();
		} catch (IllegalStateException | FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
			// On failure the zone stays as it was and push does not register again. The game
			// learns of the failure only through this callback.
			SDKExtension.callback(SDKContext.SELECTSERVER_FAIL, e.getMessage());
			return null;
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("ZONE_ID", serverId);
		// This goes through FastSdk so that ZONE_ID is stored on the proxy and push registers
		// before the channel sees the data.
		FastSdk.setUserExtData(context.getActivity(), data);
		SDKExtension.callback(SDKContext.SELECTSERVER_SUCCESS, serverId);
		return null;
	}
}
