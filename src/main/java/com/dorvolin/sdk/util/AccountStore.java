package com.dorvolin.sdk.util;

import android.content.Context;

import com.dorvolin.sdk.config.Constants;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The accounts saved on this device: user name to password or token (" " when there is none, " 1"
 * for an account that logs in by phone code), most recently used first.
 */
public class AccountStore {

	/**
	 * Read fresh on every call; a missing or unparsable value gives an empty map, or the entries
	 * read before the failure.
	 */
	public static Map getAccounts(Context context) {
		Map accounts = new LinkedHashMap();
		try {
			JSONObject json = new JSONObject(context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE)
					.getString(Constants.SP_KEY_USERNAME, "{}"));
			// The saved order holds because Android's JSONObject keeps keys in the order they were
			// written and parsed.
			for (Iterator it = json.keys(); it.hasNext();) {
				String user = (String) it.next();
				accounts.put(user, json.getString(user));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accounts;
	}

	/**
	 * The same map as getAccounts.
	 */
	public static Map getAccountMap(Context context) {
		return getAccounts(context);
	}

	/**
	 * The most recently used account, or "" when none is saved.
	 */
	public static String getAccountName(Context context) {
		Iterator it = getAccounts(context).keySet().iterator();
		return it.hasNext() ? (String) it.next() : "";
	}

	/**
	 * Saves the account with its password or token and puts it first.
	 */
	public static void saveAccount(Context context, String user, String pwd) {
		Map accounts = getAccounts(context);
		// Without this remove, the loop below would overwrite the new password with the saved one.
		accounts.remove(user);
		JSONObject json = new JSONObject();
		try {
			// Put first so it comes out first in the saved JSON and in getAccounts.
			json.put(user, pwd);
			for (Object key : accounts.keySet()) {
				json.put((String) key, accounts.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// commit writes before returning, so the next read sees the new order.
		context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit()
				.putString(Constants.SP_KEY_USERNAME, json.toString()).commit();
	}

	/**
	 * Puts the account first, keeping its saved password; a new account is saved without one.
	 */
	public static void setLastAccount(Context context, String user) {
		String pwd = (String) getAccounts(context).get(user);
		saveAccount(context, user, pwd == null ? " " : pwd);
	}

	/**
	 * This and the methods below all do exactly what setLastAccount does.
	 */
	public static void saveLastAccount(Context context, String user) {
		setLastAccount(context, user);
	}

	public static void saveLastUsername(Context context, String user) {
		setLastAccount(context, user);
	}

	public static void setLastLoginUsername(Context context, String user) {
		setLastAccount(context, user);
	}

	public static void addAccount(Context context, String user) {
		setLastAccount(context, user);
	}

	public static void addUsername(Context context, String user) {
		setLastAccount(context, user);
	}

	public static void rememberAccount(Context context, String user) {
		setLastAccount(context, user);
	}
}
