package com.belrevex.open.fastaccess.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.FastSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SetRoleDataFunction implements FREFunction
{

  @Override
  public FREObject call(FREContext context, FREObject[] args)
  {
		String dataStr;
		try {
			dataStr = args[0].getAsString();
		} catch (IllegalStateException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FRETypeMismatchException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FREInvalidObjectException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		} catch (FREWrongThreadException e) {
			Log.e("fastaccess", "error", e);
			throw new IllegalStateException(e);
		}
    // The argument must be a JSON object text whose values are all strings.
    FastSdk.setUserExtData(context.getActivity(), stringToMap(dataStr));
    return null;
  }



	private Map<String, String> stringToMap(String jsonStr) {
		Map<String, String> map = new HashMap<String, String>();
		// A null result from parsing, for example on null input, makes the entrySet call fail.
		JSONObject obj = JSON.parseObject(jsonStr);

		Set<Map.Entry<String, Object>> entrySet = obj.entrySet();
		for (Map.Entry<String, Object> entry : entrySet) {
			// A non-string value such as a number makes this cast throw ClassCastException.
			map.put(entry.getKey(), (String) entry.getValue());
		}
		return map;
	}
}
