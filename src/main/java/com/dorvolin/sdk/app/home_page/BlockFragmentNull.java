package com.dorvolin.sdk.app.home_page;

import android.app.Fragment;

/**
 * The user centre's community tab, which has no page: an empty fragment.
 */
public class BlockFragmentNull extends Fragment {
}
