/*
 * Shows and hides one progress dialog and shows toasts for an activity. Every UI change is posted
 * to that activity's UI thread through runOnUiThread, so callers may use these methods from any
 * thread. The static dialog field is shared by all calls: showProgress replaces whatever dialog
 * was shown last, and closeProgress dismisses it.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.widget.Toast;

import com.melsalia.mixsdk.view.AFProgressDialog;

public class AndroidUtils {
    /**
     * The one dialog currently tracked. It is null before the first showProgress and after
     * closeProgress.
     */
    private static AFProgressDialog dialog;

    private AndroidUtils() {
    }

    private static AndroidUtils instance = new AndroidUtils();

    public static AndroidUtils instance() {
        return instance;
    }

    /**
     * The previous dialog is dismissed first, so only the newest dialog stays referenced.
     * canOnbackClose becomes the new dialog's cancelable flag, which decides whether the back key
     * can dismiss it.
     */
    public static void showProgress(final Activity activity, final String message, final boolean isOpen, final boolean canOnbackClose) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null)
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            // The old dialog's activity may be gone; the new dialog is still shown.
                            e.printStackTrace();
                        }
                    dialog = AFProgressDialog.createDialog(activity);
                    dialog.setMessage(message);
                    dialog.setCancelable(canOnbackClose);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void closeProgress(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } finally {
                            // Clearing the field in finally drops the reference even when dismiss
                            // throws, so a later call never tries the stale dialog again.
                            dialog = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showToast(final Activity activity, final String text, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, duration).show();
            }
        });
    }

}
