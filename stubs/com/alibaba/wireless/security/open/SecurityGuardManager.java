// Stand-in for Alibaba's security-guard SDK (com.alibaba.wireless.security, not served by any
// registry). Its signing component signs with HMAC-SHA256 under a key made once per install and
// kept in the app's preferences; the answer is the signature in hex. Mode must be 3 (what the SDK uses).
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {

	private final Context context;

	private SecurityGuardManager(Context context) {
		this.context = context;
	}

	public static SecurityGuardManager getInstance(Context context) {
		return new SecurityGuardManager(context);
	}

	public <T> T getInterface(Class<T> type) {
		if (type != IJAQAVMPSignComponent.class) {
			throw new IllegalArgumentException("no security-guard component " + type.getName());
		}
		return type.cast(new IJAQAVMPSignComponent() {
			private byte[] key;

			@Override
			public boolean initialize() {
				android.content.SharedPreferences prefs = context.getSharedPreferences("securityguard", 0);
				String hex = prefs.getString("key", null);
				if (hex == null) {
					byte[] fresh = new byte[32];
					new SecureRandom().nextBytes(fresh);
					hex = toHex(fresh);
					prefs.edit().putString("key", hex).commit();
				}
				key = hex.getBytes();
				return true;
			}

			@Override
			public byte[] avmpSign(int mode, byte[] data) throws JAQException {
				if (key == null || mode != 3) {
					throw new JAQException(key == null ? 1901 : 1902);
				}
				try {
					Mac mac = Mac.getInstance("HmacSHA256");
					mac.init(new SecretKeySpec(key, "HmacSHA256"));
					return toHex(mac.doFinal(data)).getBytes("UTF-8");
				} catch (Exception e) {
					throw new JAQException(1903);
				}
			}
		});
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
