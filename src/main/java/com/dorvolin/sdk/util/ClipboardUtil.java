/*
 * Copies a string to the system clipboard as a plain-text clip under a fixed label, replacing
 * whatever clip was there before.
 */
package com.dorvolin.sdk.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制操作
 */
public class ClipboardUtil {
    /**
     * 复制文本到剪切板
     */
    public static void copyToClipboard(Activity activity, String string) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        final String label = "Label";
        ClipData clip = ClipData.newPlainText(label, string);
        clipboard.setPrimaryClip(clip);
    }

}
