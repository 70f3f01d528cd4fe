package com.dorvolin.sdk.app.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.entity.request.LoginRequest;
import com.dorvolin.sdk.entity.request.RegisterRequest;
import com.dorvolin.sdk.util.HttpRequestHelper;
import com.dorvolin.sdk.util.ResourceUtil;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** The user centre as the floating menu starts it, with each startFragmentNo. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Idling the main looper after setup lets the fragment transaction for the start tab commit.
	 */
	private Activity start(String startFragmentNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("startFragmentNo", startFragmentNo);
		Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static View view(Activity activity, String id) {
		return activity.findViewById(ResourceUtil.getIdIdentifier(activity, id));
	}

	private static Fragment shown(Activity activity) {
		// The tab's page is whatever fragment currently fills content_layout.
		return activity.getFragmentManager().findFragmentById(ResourceUtil.getIdIdentifier(activity, "content_layout"));
	}

	private static String page(Activity activity) throws Exception {
		// The page is fetched directly from the WebView's URL, because the WebView itself loads
		// nothing under Robolectric. The shown fragment's root view must be a WebView.
		String url = ((WebView) shown(activity).getView()).getUrl();
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// The \A delimiter reads the whole stream as one token. An empty page throws
			// NoSuchElementException.
			return page.useDelimiter("\\A").next();
		}
	}

	@Test
	public void eachStartOpensItsTabAndItsPageForTheLoggedInUser() throws Exception {
		GameServer.start();
		GameServer.GIFTS.add("新手礼包");
		HttpRequestHelper.sendRequest(new RegisterRequest(RuntimeEnvironment.getApplication(), "jon15", "jonpass5"));
		String login = HttpRequestHelper.sendRequest(new LoginRequest(RuntimeEnvironment.getApplication(), "jon15", "jonpass5"));
		// The login token is set globally so that the pages open for this user.
		Constants.setLoginToken(new JSONObject(login).getJSONObject("data").getString("token"));
		// The phone is set on the server directly so that the changeBoundPhone page has a current
		// number to show.
		GameServer.PHONES.put("jon15", "13500001111");

		assertEquals(BlockFragmentNull.class, shown(start("1")).getClass());
		assertEquals(CustomerFeedbackFragment.class, shown(start("3")).getClass());
		assertTrue(page(start("changeBoundPhone")).contains("改绑手机，当前手机：13500001111"));
		Activity bind = start("boundPhone");
		assertTrue(page(bind).contains("绑定手机"));
		// The boundPhone start hides linearLayout.
		assertEquals(View.GONE, view(bind, "linearLayout").getVisibility());
		Activity gifts = start("2");
		assertTrue(page(gifts).contains("新手礼包"));
		// The starting tab's label takes this colour. The same value must move to the account tab
		// after it is tapped.
		assertEquals(0xFFFF8437, ((TextView) view(gifts, "gift_bag_image_tv")).getCurrentTextColor());

		// tabs switch by tap; on a page's first screen back twice closes the user centre
		view(gifts, "account_layout_view").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0xFFFF8437, ((TextView) view(gifts, "account_image_tv")).getCurrentTextColor());
		// The first back press only shows a toast; the second closes the user centre.
		gifts.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回", ShadowToast.getTextOfLatestToast());
		gifts.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(gifts.isFinishing());
	}

	@Test
	public void aTabTappedInTheFirstOfTwoUserCentresOpensInTheFirst() {
		Activity first = start("3");
		start("1");
		// Tapped in the first activity while a second one is open. The first one's own fragment
		// must change, not the newest activity's.
		view(first, "block_layout_view").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(BlockFragmentNull.class, shown(first).getClass());
	}
}
