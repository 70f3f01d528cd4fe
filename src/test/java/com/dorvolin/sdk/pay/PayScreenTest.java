package com.dorvolin.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.sdk.callback.PayCallback;
import com.dorvolin.sdk.entity.Error;
import com.dorvolin.sdk.entity.request.RegisterRequest;
import com.dorvolin.sdk.ui.dialog.PayDialog;
import com.dorvolin.sdk.util.HttpRequestHelper;
import com.dorvolin.sdk.util.ResourceUtil;
import com.switfpass.pay.activity.PayPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import standin.GameServer;
import standin.StandInServer;

/** The pay jobs, each from SYSSWLPayActivity.launchForPay, as a game calls it, to the game's PayCallback. */
@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

	private Activity game;
	private SYSSWLPayActivity pay;
	private String userId;
	/** what the game's PayCallback got */
	private final List<String> results = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Each test registers a new name, "payer" followed by up to 8 digits, so that setUp never
		// meets a name already taken.
		String username = "payer" + System.nanoTime() % 100000000;
		HttpRequestHelper.sendRequest(new RegisterRequest(game, username, "paypass1"));
		userId = GameServer.USER_IDS.get(username);
		open();
	}

	private void open() throws Exception {
		// The amount "6.00" is shown as ￥6.00, and "60 gems" is the goods name shown on screen.
		SYSSWLPayActivity.launchForPay(game, userId, "r1", "hero", "cp1", "6.00", "CNY", "g1", "60 gems", "a bag of gems", "s1",
				new PayCallback() {
					public void onSuccess() {
						results.add("success");
					}

					public void onCancel() {
						results.add("cancel");
					}

					public void onError(Error error) {
						results.add(error.getMsg());
					}
				});
		// launchForPay only asks the game to start the pay activity for a result. The test builds
		// that activity itself from the captured intent.
		pay = Robolectric.buildActivity(SYSSWLPayActivity.class, shadowOf(game).getNextStartedActivityForResult().intent)
				.setup().get();
		// The pay channels load in the background; the first one must be visible before any click.
		waitFor(() -> view("pay_type_ll_one").getVisibility() == View.VISIBLE);
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	private View view(String id) {
		return pay.findViewById(ResourceUtil.getIdIdentifier(pay, id));
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Pays with the WeChat app (the first channel) and comes back from it. */
	private String payWithWeChatApp(boolean paid) throws Exception {
		click(view("pay_type_ll_one"));
		ShadowActivity shadow = shadowOf(pay);
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		Intent wechat = shadow.getNextStartedActivityForResult().intent;
		// The order number travels as the order_sn query parameter of the WeChat intent's data
		// URI.
		String orderSn = wechat.getData().getQueryParameter("order_sn");
		if (paid) {
			// Marked paid before the result comes back, so the order query made on return already
			// sees it paid.
			GameServer.markPaid(orderSn);
		}
		shadow.receiveResult(wechat, Activity.RESULT_OK, null);
		return orderSn;
	}

	@Test
	public void theServersPayChannelsAreShownWithTheGoods() {
		assertEquals("微信支付", text("pay_type_tv_one"));
		assertEquals("支付宝", text("pay_type_tv_two"));
		assertEquals("￥6.00", text("money_tv"));
		assertEquals("60 gems", text("goods_name_tv"));
		// The loading view is not held once the channels are shown.
		assertNull(pay.mLoadingView);
	}

	@Test
	public void anUnpaidOrderEndsInThePayDialog() throws Exception {
		// the Alipay app answers cancelled
		click(view("pay_type_ll_two"));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
		// Clicking pay_tv gets past the dialog before the next attempt.
		click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdIdentifier(pay, "pay_tv")));
		// back from the WeChat app without paying: the order query answers unpaid
		String orderSn = payWithWeChatApp(false);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(false, GameServer.ORDERS.get(orderSn).getBooleanValue("paid"));
		assertEquals(View.GONE, view("pay_success_ll").getVisibility());
		// No callback has reached the game while the pay dialog is still open.
		assertTrue(results.isEmpty());
	}

	@Test
	public void anOrderPaidOnTheServerReachesTheSuccessViewAndOnSuccess() throws Exception {
		String orderSn = payWithWeChatApp(true);
		waitFor(() -> view("pay_success_ll").getVisibility() == View.VISIBLE);
		assertEquals(userId, GameServer.ORDERS.get(orderSn).getString("user_id"));
		click(view("back_game_tv"));
		assertEquals("[success]", results.toString());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void anOrderAnswerWithoutItsDataEndsInAnErrorToTheGame() throws Exception {
		for (String host : new String[] { "pay.gamesdk.example", "pay.sdk.example" }) {
			// Both hosts answer the order request with no data, whichever one the SDK sends it to.
			StandInServer.route(host, "/order", request -> GameServer.ok("下单成功", null));
		}
		try {
			click(view("pay_type_ll_one"));
			waitFor(() -> !results.isEmpty());
		} finally {
			// Restarting GameServer restores the normal routes for the following tests.
			GameServer.start();
		}
		// The message only has to start with this prefix.
		assertTrue(results.toString(), results.get(0).startsWith("pay response error"));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void backReportsCancel() {
		// the back key leaves for the pay dialog, whose close reports cancel
		pay.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		// The dialog's shut_down_tv closes the pay screen and reports cancel to the game.
		click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdIdentifier(pay, "shut_down_tv")));
		assertEquals("[cancel]", results.toString());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void theSwiftPassAndHtmlPageBranches() throws Exception {
		// PAY_CHANNELS is static, so it is copied here and restored in the finally block.
		String[][] channels = GameServer.PAY_CHANNELS.toArray(new String[0][]);
		GameServer.PAY_CHANNELS.clear();
		GameServer.PAY_CHANNELS.add(new String[] { "QQ钱包", "wechatpay", "wftpay", "qqpay" });
		GameServer.PAY_CHANNELS.add(new String[] { "支付宝网页", "alipay", "nowpay", "alipay" });
		try {
			// Channels are read when the pay screen opens, so a new screen is opened with the two
			// test channels.
			open();
		} finally {
			GameServer.PAY_CHANNELS.clear();
			GameServer.PAY_CHANNELS.addAll(java.util.Arrays.asList(channels));
		}
		// SwiftPass's pay screen answers cancelled: an error to the game, and the pay dialog
		click(view("pay_type_ll_one"));
		waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		Intent swiftPass = shadowOf(pay).getNextStartedActivityForResult().intent;
		// PayPlugin runs from the captured intent, and its result code and intent are handed back
		// as if it had returned them.
		PayPlugin plugin = Robolectric.buildActivity(PayPlugin.class, swiftPass).setup().get();
		shadowOf(pay).receiveResult(swiftPass, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("[respCode = cancel]", results.toString());
		assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
		click(ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdIdentifier(pay, "pay_tv")));
		// the HTML pay page: its script reports the result through the "Android" bridge
		click(view("pay_type_ll_two"));
		waitFor(() -> view("webview").getVisibility() == View.VISIBLE);
		ShadowWebView page = Shadow.extract(view("webview"));
		assertTrue(page.getLastLoadDataWithBaseURL().data.contains("￥6.00"));
		((WebAppInterface) page.getJavascriptInterface("Android")).payResult("success");
		ShadowLooper.idleMainLooper();
		// Results accumulate: the earlier cancel error stays, followed by the bridge's success.
		assertEquals("[respCode = cancel, success]", results.toString());
		assertTrue(pay.isFinishing());
	}
}
