package com.dorvolin.sdk.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IpGetUtil {

	/**
	 * The first IPv4 address of this device that is not loopback, or "" when there is none.
	 */
	public static String getIPAddress(Context context) {
		try {
			// A null interface list throws inside Collections.list, reaches the catch and gives
			// "". With several networks, the system's order picks the match.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
