/*
 * Touch handler for the dynamic-password field in LoginDialog's overlay; it reads and writes the
 * dialog's package fields for the keyboard manager, the clipboard, the last clip and the field
 * itself.
 */
package com.dorvolin.sdk.ui.dialog;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class TokenEditTouchListener implements View.OnTouchListener {

    final LoginDialog dialog;

    TokenEditTouchListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_DOWN toggles the soft keyboard. ACTION_UP re-checks the clipboard for a
            // 6-digit code.
            case MotionEvent.ACTION_DOWN:
                this.dialog.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case MotionEvent.ACTION_UP:
                String str = "";
                try {
                    this.dialog.clipData = this.dialog.clipboardManager.getPrimaryClip();
                    str = this.dialog.clipData.getItemAt(0).getText().toString();
                } catch (Exception e) {

                }
                // Same rule as in showTokenFloatView: only exactly six digits are pasted, and the
                // clipboard is then emptied.
                if (str.length() == 6 && LoginDialog.isAllDigits(str)) {
                    this.dialog.tokenEdit.setText(str);
                    ClipData paste = ClipData.newPlainText("Label", "");
                    this.dialog.clipboardManager.setPrimaryClip(paste);
                    Toast.makeText(this.dialog.activity, "粘贴成功", Toast.LENGTH_LONG).show();
                }
                // Runs after every release, whether or not anything was pasted.
                this.dialog.moveCursorToEnd(this.dialog.tokenEdit);
                break;
        }
        // Returning true consumes every event, so the field's own touch handling does not run.
        return true;
    }
}
