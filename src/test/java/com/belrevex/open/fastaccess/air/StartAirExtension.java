package com.belrevex.open.fastaccess.air;

import static com.belrevex.open.fastaccess.channel.FastSdkTest.button;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.belrevex.sdk.activity.FastAccessNotifyActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.FastAccessServer;

/**
 * Does the AIR runtime's part for the fastaccess extension on the test channel: loads it, creates its
 * context, calls its functions as an ActionScript game would and prints the status events that come back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAirExtension {

	private FREContext context;
	private Map<String, FREFunction> functions;

	private FREObject call(String name, Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = args[i] instanceof Integer ? FREObject.newObject((Integer) args[i]) : FREObject.newObject((String) args[i]);
		}
		System.out.println("ActionScript calls " + name);
		return functions.get(name).call(context, objects);
	}

	/** Runs posted work until an event with this code has come back (or 10 seconds passed). */
	private void awaitEvent(String code) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			ShadowLooper.idleMainLooper();
			for (String[] event : context.getStatusEvents()) {
				if (event[0].equals(code)) {
					return;
				}
			}
		}
	}

	@Test
	public void run() throws Exception {
		FastAccessServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity(activity);
		FREExtension extension = new SDKExtension();
		extension.initialize();
		context = extension.createContext("");
		functions = context.getFunctions();
		AndroidActivityWrapper.GetAndroidActivityWrapper().onStateChanged(AndroidActivityWrapper.ActivityState.RESUMED);

		call(SDKContext.FN_INIT);
		awaitEvent(SDKContext.INIT_SUCCESS);
		System.out.println("channel label: " + call(SDKContext.FN_GET_CHANNEL_LABEL).getAsString());
		System.out.println("currentVersionCode: " + call(SDKContext.FN_GET_META, "currentVersionCode").getAsString());

		call(SDKContext.FN_LOGIN, (String) null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("the player types \"player1\" in the " + shadowOf(dialog).getTitle() + " login dialog");
		((EditText) shadowOf(dialog).getView()).setText("player1");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitEvent(SDKContext.LOGIN_SUCCESS);

		call(SDKContext.FN_SET_ROLE_DATA, "{\"ZONE_ID\":\"1\",\"ROLE_ID\":\"1001\",\"ROLE_NAME\":\"hero\"}");
		call(SDKContext.FN_SELECT_SERVER, "1");
		call(SDKContext.FN_SEND_BI_DATA, "RoleLogin", "{\"level\":1}");
		awaitEvent(SDKContext.SENDBI_RESULT);
		call(SDKContext.FN_GET_SERVER_LIST, "1001");
		awaitEvent(SDKContext.GETSERVERLIST_SUCCESS);
		call(SDKContext.FN_LOG, "level 1 done");

		call(SDKContext.FN_PAY, 600, "60 gems", "order=1001-1");
		FastAccessNotifyActivity pay = Robolectric.buildActivity(FastAccessNotifyActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		System.out.println("the player keeps the notify URL, taps 直接访问 on the test channel's pay screen without paying, then 关闭");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		button(pay.getWindow().getDecorView(), "直接访问").performClick();
		while (!"unpaid".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("the game server answers: unpaid");
		button(pay.getWindow().getDecorView(), "关闭").performClick();
		awaitEvent(SDKContext.PAY_FAIL);

		call(SDKContext.FN_EXIT);
		call(SDKContext.FN_LOGOUT);
		call(SDKContext.FN_RELEASE);
		AndroidActivityWrapper.GetAndroidActivityWrapper().onStateChanged(AndroidActivityWrapper.ActivityState.DESTROYED);
		context.dispose();
		extension.dispose();
	}
}
