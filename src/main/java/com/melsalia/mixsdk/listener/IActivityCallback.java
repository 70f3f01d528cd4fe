package com.melsalia.mixsdk.listener;

import android.content.Intent;

/**
 * Activity生命周期回调
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onBackPressed();

    /**
     * Empty by default, so callbacks that ignore permission results need not implement it.
     */
    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
