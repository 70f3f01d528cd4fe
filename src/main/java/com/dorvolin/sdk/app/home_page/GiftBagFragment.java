package com.dorvolin.sdk.app.home_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.sdk.app.presenter.ParamBackHandler;
import com.dorvolin.sdk.config.Constants;
import com.dorvolin.sdk.util.MetadataHelper;
import com.dorvolin.sdk.util.X5WebView;

/**
 * The user centre's gift tab: the gift page (H5) of the game for the logged-in user.
 */
public class GiftBagFragment extends H5PageFragment {
    private static final String GIFT_URL = "https://user.gamesdk.example/?ct=h5&ac=giftPage";
    private ParamBackHandler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before loadUrl, since the handler makes the query string.
        handler = new ParamBackHandler(this);
        webView = new X5WebView(getActivity());
        // The token is read from Constants.loginToken when the view is created; a later login does
        // not reload the page.
        webView.loadUrl(GIFT_URL + "&" + handler.sortParams("{\"app_id\":\"" + MetadataHelper.getAppId(getActivity())
                + "\",\"token\":\"" + Constants.loginToken + "\"}"));
        return webView;
    }

    /** The back key: a step back in the page, or on its first page twice to close the user centre. */
    public void backListenForH5() {
        // canGoBack false means the first page, where the handler takes the close path.
        handler.handleBack(!webView.canGoBack());
    }
}
