package com.dorvolin.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvolin.sdk.sharesdk.demo.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class X5WebViewTest {

	@Test
	public void linksOpenInTheSameX5WebView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		X5WebView web = new X5WebView(activity);
		// Under Robolectric, X5WebView wraps a system WebView, which getView returns.
		android.webkit.WebView system = (android.webkit.WebView) web.getView();
		// the page follows a link
		assertTrue(shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, "https://user.gamesdk.example/?ac=giftPage"));
		// true means the client loaded the link itself, so the same view now has the link as its
		// URL.
		assertEquals("https://user.gamesdk.example/?ac=giftPage", web.getUrl());
	}

	@Test
	public void weChatShowsTheSharedInfoOrOpensTheApp() {
		// A "show" request displays wx_ext_info as a toast.
		Intent show = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("wx_req", "show").putExtra("wx_ext_info", "room=42");
		Robolectric.buildActivity(WXEntryActivity.class, show).setup();
		assertEquals("room=42", ShadowToast.getTextOfLatestToast());
		// With no extras, the activity starts the game's splash activity and finishes.
		Activity get = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
		assertEquals("com.pridevio.game.SDK_ShouQu_SplashActivity",
				shadowOf(get).getNextStartedActivity().getComponent().getClassName());
		assertTrue(get.isFinishing());
	}
}
