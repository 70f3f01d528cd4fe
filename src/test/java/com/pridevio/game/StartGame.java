package com.pridevio.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pritario.webviewsdklib.WebViewSDK;
import com.pritario.webviewsdklib.activity.WebViewActivity;
import com.pritario.webviewsdklib.customWebView.BaseJsObject;
import com.unity3d.player.UnityPlayer;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.FastAccessServer;
import standin.JoyServer;
import standin.ReportServer;

/**
 * Starts the game host with the channel -Dchannel names (SDK_AoFei, SDK_DuoKeMeng, SDK_HuLai, SDK_LongZhu,
 * SDK_ShouQu) and plays the game's calls: DoInit, SetUserListener, Login (signing in as -Daccount, password
 * -Dpassword for the mix SDK's test channel), UploadUserData, Pay. Prints the screen after each and the
 * callbacks the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	private static final String ROLE = "{\"_id\":\"enterServer\",\"ActorID\":70,\"ActorName\":\"hero\",\"ActorLevel\":3,\"SID\":7,\"ServerName\":\"S7\","
			+ "\"RoleCreateTime\":1700000000,\"balance\":5,\"vip\":1,\"partyName\":\"\",\"zoneId\":\"7\",\"roleId\":\"70\",\"roleName\":\"hero\","
			+ "\"roleLevel\":\"3\",\"zoneName\":\"S7\",\"createTime\":\"1700000000\",\"levelTime\":\"1700000000\"}";
	private int printed;
	private QYMainActivity game;

	@Test
	public void start() throws Exception {
		// The defaults apply when -Dchannel, -Daccount or -Dpassword is not given on the command
		// line.
		String channel = System.getProperty("channel", "SDK_ShouQu");
		String account = System.getProperty("account", "player1");
		String password = System.getProperty("password", "secret");
		// The servers start before the activity is built, so they are already up for its setup and
		// for every call below.
		JoyServer.start();
		JoyServer.account(account, password);
		FastAccessServer.start();
		ReportServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// This is set before buildActivity, so the meta-data is already in place when the activity
		// is created.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("channel", channel);

		game = Robolectric.buildActivity(QYMainActivity.class).setup().get();
		show("started with " + channel);
		// This is null when the activity asked for no permissions, and then the flow goes straight
		// to DoInit.
		ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
		if (asked != null) {
			shadowOf(game).getNextStartedActivity(); // the permission request screen, where the player allows them all
			shadowOf(app).grantPermissions(asked.requestedPermissions);
			game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // all PERMISSION_GRANTED (0)
			show("permissions granted");
		}
		game.DoInit();
		game.SetUserListener();
		game.Login("{}");
		show("Login");
		signIn(account, password);
		show("signed in as " + account);
		System.out.println("UploadUserData -> " + game.UploadUserData(ROLE));
		// CustomParam is a JSON string inside the JSON, so its quotes are escaped twice.
		game.Pay("{\"ItemID\":1001,\"ItemName\":\"Gold\",\"Amount\":600,\"Count\":60,\"Ratio\":10,\"CustomParam\":\"{\\\"notifyUrl\\\":\\\"https://serverapi.qa.example/pay-notify-test\\\"}\",\"ActorID\":70,"
				+ "\"ActorLevel\":3,\"ActorName\":\"hero\",\"SID\":7,\"ServerName\":\"S7\",\"ActorVip\":1,\"cpOrderId\":\"c1\",\"orderId\":\"o1\","
				+ "\"uid\":1,\"attach\":\"a1\"}");
		show("Pay");
	}

	/** The player on the login screen: the account (and password) into its fields, then its login button. */
	private void signIn(String account, String password) throws Exception {
		// The intent is only peeked here. A web login page is taken and built. Otherwise the login
		// is a dialog.
		Intent page = shadowOf(game).peekNextStartedActivity();
		if (page != null && page.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
			WebViewActivity loginPage = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
			// The account and password go into the query unencoded. The body's "data" is handed to
			// the page's bridge, as the page's own script would do. An empty body makes next()
			// throw.
			String url = WebViewSDK.URL + "/h5/api/login?gameid=YOUR_APP_ID&pkg=zzylsy&account=" + account + "&password=" + password;
			try (Scanner answer = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
				WebView web = (WebView) ((ViewGroup) loginPage.findViewById(android.R.id.content)).getChildAt(0);
				((BaseJsObject) shadowOf(web).getJavascriptInterface("android")).getUserInfo(JSON.parseObject(answer.next()).getString("data"));
			}
			// A web login leaves no dialog to fill in.
			return;
		}
		// This must not be null: a dialog login needs a dialog on screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View screen = dialog.getWindow().getDecorView();
		EditText name = (EditText) screen.findViewById(R.id.usernameET);
		// Without usernameET, the dialog is an AlertDialog whose view is the single account field,
		// and it has no password field.
		if (name == null) {
			name = (EditText) shadowOf((AlertDialog) dialog).getView();
		} else {
			((EditText) screen.findViewById(R.id.passwordET)).setText(password);
		}
		name.setText(account);
		// This is the layout's login button if there is one, otherwise the dialog's positive
		// button.
		View login = screen.findViewById(R.id.login_button);
		(login != null ? login : ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
	}

	/** Lets the stand-ins answer, then prints the screen on top and the callbacks the game got since. */
	private void show(String step) throws Exception {
		// The loop gives about 1.5 s of real time for other threads and 1.5 s of main-looper time
		// for posted and delayed work.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		System.out.println("== " + step);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The intent is peeked, not taken, so signIn can still consume the login page.
		Intent next = shadowOf(game).peekNextStartedActivity();
		if (next != null) {
			// An implicit intent has no component, so its action is printed instead.
			System.out.println("screen: opening " + (next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName()) + (next.getExtras() == null ? "" : " " + next.getExtras()));
		} else if (dialog != null && dialog.isShowing()) {
			System.out.println("screen: dialog " + texts(dialog.getWindow().getDecorView()));
		} else {
			System.out.println("screen: the game " + texts(game.getWindow().getDecorView()));
		}
		// printed carries over between calls, so each message is printed only once.
		for (; printed < UnityPlayer.MESSAGES.size(); printed++) {
			System.out.println("game got: " + UnityPlayer.MESSAGES.get(printed));
		}
	}

	/**
	 * Invisible views and all their children give "". An empty field shows its hint with "_": a
	 * field with hint "account" and no text gives "[account_]".
	 */
	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			return text.getText().length() > 0 ? "[" + text.getText() + "]" : text.getHint() != null ? "[" + text.getHint() + "_]" : "";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
