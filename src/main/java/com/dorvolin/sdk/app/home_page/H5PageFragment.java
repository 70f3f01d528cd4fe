package com.dorvolin.sdk.app.home_page;

import android.app.Fragment;
import android.widget.Toast;

import com.dorvolin.sdk.app.host.BrowserHost;
import com.dorvolin.sdk.app.host.WebHost;
import com.dorvolin.sdk.util.X5WebView;

/**
 * A user centre tab showing an H5 page: the host side that its page handler steps back in and closes.
 */
abstract class H5PageFragment extends Fragment implements WebHost, BrowserHost {
    /**
     * Each subclass sets this in onCreateView; backWebview and the back handlers use it.
     */
    X5WebView webView;

    @Override
    public void backWebview() {
        webView.goBack();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeActivity() {
        // Finishes the whole hosting activity, not just this tab.
        getActivity().finish();
    }
}
