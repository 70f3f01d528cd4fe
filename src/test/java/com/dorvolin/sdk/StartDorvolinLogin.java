package com.dorvolin.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.sdk.callback.LoginCallback;
import com.dorvolin.sdk.callback.LogoutCallback;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.response.LoginResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;

/** Starts the dorvolin SDK the way a game does and prints the login dialog it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartDorvolinLogin {

	@Test
	public void start() throws Exception {
		GameServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SYSSWLSDK.getInstance().login(game, new LoginCallback() {
			public void onSuccess(LoginResponseData data) {
				System.out.println("game: logged in as " + data.getUserName());
			}

			public void onError(Error error) {
				System.out.println("game: login error " + error.getMsg());
			}
		}, new LogoutCallback() {
			public void onSuccess() {
				System.out.println("game: logged out");
			}

			public void onError(Error error) {
				System.out.println("game: logout error " + error.getMsg());
			}
		});
		// Runs the posted work so the dialog is showing before it is printed.
		ShadowLooper.idleMainLooper();
		System.out.println("== login dialog (showing: " + SYSSWLSDK.mLoginDialog.isShowing() + ")");
		print(SYSSWLSDK.mLoginDialog.getWindow().getDecorView());
	}

	private static void print(View view) {
		// An invisible view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id print with an empty name instead of looking up a resource.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in parentheses.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println(view.getClass().getSimpleName() + " " + id + ": " + shown);
		} else if (view instanceof ImageView && !id.isEmpty()) {
			System.out.println("ImageView " + id);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
