package com.dorvolin.sdk.app.home_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.sdk.app.presenter.TokenParamBuilder;
import com.dorvolin.sdk.util.MetadataHelper;
import com.dorvolin.sdk.util.X5WebView;

/**
 * The user centre's account tab: the account page (H5) of the logged-in user, in mode "0" (account),
 * "1" (change the bound phone) or "2" (bind a phone).
 */
public class AccountFragment extends H5PageFragment {
    private static final String ACCOUNT_URL = "https://user.gamesdk.example/?ct=h5&ac=accountPage";
    /**
     * One of "0", "1" or "2", as in the class comment; sent to the page unchanged.
     */
    private final String mode;
    private TokenParamBuilder handler;

    public AccountFragment(String mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before loadUrl, since the handler makes the query string.
        handler = new TokenParamBuilder(this);
        webView = new X5WebView(getActivity());
        // The JSON of app_id and mode goes to sortParamsWithToken, and its result follows "&"
        // after the base query.
        webView.loadUrl(ACCOUNT_URL + "&" + handler.sortParamsWithToken("{\"app_id\":\""
                + MetadataHelper.getAppId(getActivity()) + "\",\"mode\":\"" + mode + "\"}"));
        return webView;
    }

    /** The back key: a step back in the page, or on its first page twice to close the user centre. */
    public void backListenForH5() {
        // With no history the page is on its first entry, so the handler takes the close path.
        handler.handleBack(!webView.canGoBack());
    }
}
