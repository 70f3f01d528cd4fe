package com.melsalia.mixsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.melsalia.mixsdk.constants.JoyStatus;
import com.melsalia.mixsdk.constants.JoyStatusLogin;
import com.melsalia.mixsdk.listener.IApplicationListener;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.verify.JoyToken;
import com.melsalia.mixsdk.view.CustomDialog;
import com.pridevio.game.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.JoyServer;

@RunWith(RobolectricTestRunner.class)
public class JoySDKTest {
    /** What the game's listener heard: "code:msg", "logout", "switch:data". */
    private final List<String> results = new CopyOnWriteArrayList<String>();
    /**
     * Copy-on-write, like results, so a callback on another thread can add while await reads the
     * list without a ConcurrentModificationException.
     */
    private final List<JoyToken> tokens = new CopyOnWriteArrayList<JoyToken>();
    private Activity activity;

    /** The game's application listener named by meta-data JOY_Game_Application. */
    public static class GameApp implements IApplicationListener {
        /**
         * Static because the SDK builds GameApp from its class name in the meta-data, so the test
         * never holds the instance. Nothing here clears the list, so its contents are only exact
         * for the one test that fills it.
         */
        static final List<String> calls = new ArrayList<String>();

        public void onProxyAttachBaseContext(Context base) {
            calls.add("attach");
        }

        public void onProxyCreate() {
            calls.add("create");
        }

        public void onProxyConfigurationChanged(Configuration newConfig) {
            calls.add("configurationChanged");
        }
    }

    /** As SDK_AoFei starts it: listener, init(activity), onCreate. */
    @Before
    public void startGame() throws Exception {
        JoyServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener goes in before init because init reports its own result through it; the
        // first entry in results is always that init report.
        JoySDK.getInstance().setSDKListener(new IJoySDKListener() {
            public void onResult(int code, String msg) {
                results.add(code + ":" + msg);
            }

            public void onLogout() {
                results.add("logout");
            }

            public void onAuthResult(JoyToken authResult) {
                tokens.add(authResult);
            }

            public void onSwitchAccount(String data) {
                results.add("switch:" + data);
            }
        });
        JoySDK.getInstance().init(activity);
        // onCreate follows init, in the order the game calls them.
        JoySDK.getInstance().onCreate();
    }

    /**
     * Polls every 20 ms for up to 10 s and idles the main looper each round, so results posted
     * from worker threads get delivered. A timeout is only reported by the final assert.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        CustomDialog.getContentView().findViewById(id).performClick();
        // Idled so dialog dismissals and results posted by the click land before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private void login(String name, String password) {
        ((EditText) CustomDialog.getContentView().findViewById(R.id.usernameET)).setText(name);
        ((EditText) CustomDialog.getContentView().findViewById(R.id.passwordET)).setText(password);
        click(R.id.login_button);
    }

    @Test
    public void applicationLoadsConfigAndGameListener() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, JoySDK.getInstance().getApplication());
        Bundle metaData = new Bundle();
        // The $ is the binary name of a nested class, the form reflective class loading needs.
        metaData.putString("JOY_Game_Application", ".JoySDKTest$GameApp");
        // Replaces the whole meta-data bundle, and does so before JoyApplication is built, because
        // attachBaseContext reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        JoyApplication game = new JoyApplication();
        game.attachBaseContext(app.getBaseContext());
        game.onCreate();
        game.onConfigurationChanged(new Configuration());
        assertEquals(Arrays.asList("attach", "create", "configurationChanged"), GameApp.calls);
        assertEquals(".JoySDKTest$GameApp", JoySDK.getInstance().getMetaData().getString("JOY_Game_Application"));
    }

    @Test
    public void infoGettersReadTheConfig() throws Exception {
        JoySDK sdk = JoySDK.getInstance();
        assertEquals(Arrays.asList(1001, "joy-test-appkey", 1, 0, "test", "test-sub", "1.0.8", "10008"),
                Arrays.asList(sdk.getAppID(), sdk.getAppKey(), sdk.getCurrChannel(), sdk.getCurrChannelSub(), sdk.getCurrentChannelName(),
                        sdk.getCurrentChannelSubName(), sdk.getSDKVersionCode(), sdk.getJoySDKVersionCode()));
        // A fixed ANDROID_ID and an active Wi-Fi network give the device id, network type and udid
        // known values.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject common = new JSONObject(sdk.getCommonInfo());
        assertEquals(Arrays.asList("a1b2c3", "WIFI", sdk.getMacAddress()),
                Arrays.asList(sdk.getDeviceID(), sdk.getNetworkType(), common.getString("mac")));
        assertEquals("a1b2c3", common.getString("udid"));
        // The rand value changes on every call, so only its presence is checked.
        assertTrue(new JSONObject(sdk.getSDKExtension()).has("rand"));
    }

    @Test
    public void initReportsOneAndANotInitialisedSdkRefusesLoginAndPay() {
        assertEquals("1:初始化成功", results.get(0));
        // Reporting code 2 marks init as failed. Login then answers 3 and pay answers 11, and
        // neither opens a dialog.
        JoySDK.getInstance().onResult(2, "初始化失败");
        JoyUser.getInstance().login();
        JoyPay.getInstance().pay(new PayParams());
        assertEquals(Arrays.asList("1:初始化成功", "2:初始化失败", "3:渠道初始化未完成", "11:渠道初始化未完成"), results);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginThroughTheTestChannelThenAuth() throws Exception {
        JoyServer.account("alice", "secret");
        JoyUser.getInstance().login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        JoyUser.getInstance().login();
        // A login already in progress opens no second dialog.
        assertSame("a second call while logging in opens nothing", dialog, ShadowDialog.getLatestDialog());
        click(R.id.cancel_login);
        assertEquals("5:取消登录", results.get(results.size() - 1));
        assertFalse(dialog.isShowing());

        JoyUser.getInstance().login();
        dialog = ShadowDialog.getLatestDialog();
        login("alice", "wrong");
        await(() -> results.contains("5:用户名或密码错误"));
        // A wrong password reports code 5 and leaves the dialog open for another try.
        assertTrue(dialog.isShowing());
        login("alice", "secret");
        // Auth answers off the main thread, so the token is awaited.
        await(() -> !tokens.isEmpty());
        JoyToken token = tokens.get(0);
        assertTrue(token.isSuccess());
        assertEquals("alice", token.getUserName());
        assertEquals(token.getSdkUserId(), JoySDK.getInstance().getSDKUserID());
        assertEquals(JoyStatusLogin.AuthComplete, JoyStatus.getInstance().mLoginStatus);
        assertFalse(dialog.isShowing());

        // a forged login result fails at the auth step and keeps the user logged in before
        JoySDK.getInstance().onLoginResult("{\"token\":\"forged\",\"uid\":1}");
        await(() -> tokens.size() == 2);
        assertEquals("登录验证失败", tokens.get(1).getErrorMsg());
        // The failed auth leaves the earlier token as the current one.
        assertSame(token, JoySDK.getInstance().getUToken());
    }

    @Test
    public void withoutAnAuthUrlALoginIsNotVerified() {
        JoySDKParams params = JoySDK.getInstance().getSDKParams();
        String url = params.getString("JOY_AUTH_URL");
        // The params object is shared by the singleton, so the real URL is put back in finally
        // even when the assert fails.
        params.put("JOY_AUTH_URL", "");
        try {
            assertFalse(JoySDK.getInstance().isAuth());
        } finally {
            params.put("JOY_AUTH_URL", url);
        }
    }

    @Test
    public void switchAccountLogsInTheTestAccount() throws Exception {
        JoyUser.getInstance().switchLogin();
        click(R.id.comfirmButton);
        await(() -> !tokens.isEmpty());
        assertEquals("demoTestUser", tokens.get(0).getUserName());
        assertTrue(results.get(results.size() - 1).startsWith("switch:{"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutTellsTheGame() {
        JoyUser.getInstance().logout();
        click(R.id.comfirmButton);
        assertEquals("logout", results.get(results.size() - 1));
        // Logout brings the status back to Initialized, so a new login needs no second init.
        assertEquals(JoyStatusLogin.Initialized, JoyStatus.getInstance().mLoginStatus);
    }

    @Test
    public void payPostsToTheNotifyUrl() throws Exception {
        PayParams params = new PayParams();
        params.setOrderID("order-1");
        // The notify URL travels in the extension JSON. Before markPaid the order answers 11, and
        // afterwards it answers 10 with the order id.
        params.setExtension("{\"notifyUrl\":\"https://serverapi.qa.example/pay-notify-test\"}");
        JoyPay.getInstance().pay(params);
        click(R.id.comfirmButton);
        await(() -> results.contains("11:订单未支付"));
        JoyServer.markPaid("order-1");
        JoyPay.getInstance().pay(params);
        click(R.id.comfirmButton);
        await(() -> results.contains("10:order-1"));

        // Null params are refused with their own message. A missing network is refused before any
        // dialog opens.
        JoyPay.getInstance().pay(null);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JoyPay.getInstance().pay(params);
        assertEquals(Arrays.asList("11:支付参数为空", "11:网络不可用,请检查网络设置"), results.subList(results.size() - 2, results.size()));
    }

    @Test
    public void submitRoleDataIsAcknowledged() {
        UserExtraData data = new UserExtraData();
        data.setDataType(UserExtraData.TYPE_ENTER_GAME);
        data.setRoleName("hero");
        JoyUser.getInstance().submitExtraData(data);
        assertEquals("数据上报(进入游戏)", ((TextView) CustomDialog.getContentView().findViewById(R.id.titleText)).getText().toString());
        click(R.id.comfirmButton);
        assertEquals("33:提交参数成功", results.get(results.size() - 1));
    }

    @Test
    public void accountCentreShowsItsNotice() {
        JoyUser.getInstance().showAccountCenter();
        assertEquals("显示个人中心接口", ((TextView) CustomDialog.getContentView().findViewById(R.id.titleText)).getText().toString());
        click(R.id.comfirmButton);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitConfirmedFinishesTheGame() {
        JoyUser.getInstance().exit();
        click(R.id.comfirmButton);
        // Exit shows the notice dialog first and then a system confirm dialog; only the positive
        // button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
