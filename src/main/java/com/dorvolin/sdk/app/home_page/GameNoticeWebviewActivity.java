package com.dorvolin.sdk.app.home_page;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.dorvolin.sdk.app.network.entity.request.CheckUserGameNoticeRequestData;
import com.dorvolin.sdk.callback.CheckGameNoticeCallback;
import com.dorvolin.sdk.util.X5WebView;

/**
 * The game notice page (H5). The account panel and the floating bar leave their red-dot check here;
 * closing the page runs both again, since the notices have been read.
 */
public class GameNoticeWebviewActivity extends Activity {
    private static final String NOTICE_URL = "https://user.gamesdk.example/?ct=notice&ac=gameNoticePage";
    /**
     * Static so the panel and the floating bar can register before the activity exists; each
     * setter replaces the last.
     */
    private static CheckGameNoticeCallback accountCallback;
    private static CheckGameNoticeCallback menuCallback;

    public static void setAccountCallback(CheckGameNoticeCallback callback) {
        accountCallback = callback;
    }

    public static void setMenuCallback(CheckGameNoticeCallback callback) {
        menuCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        X5WebView webView = new X5WebView(this);
        setContentView(webView);
        // the same app and device parameters the red-dot check sends
        webView.loadUrl(NOTICE_URL + "&" + new CheckUserGameNoticeRequestData(this).getEncodedRequestParams());
    }

    @Override
    protected void onDestroy() {
        // Either callback may be null when its view never registered; both run on every close.
        super.onDestroy();
        if (accountCallback != null) {
            accountCallback.onCheck();
        }
        if (menuCallback != null) {
            menuCallback.onCheck();
        }
    }
}
