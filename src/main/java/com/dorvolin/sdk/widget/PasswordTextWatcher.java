/*
 * Watches the inner field of Min77WithPasswordEditText and closes its drop state after every text
 * change, notifying the registered drop listener with false.
 */
package com.dorvolin.sdk.widget;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher{
    final Min77WithPasswordEditText editText;
    
    PasswordTextWatcher(Min77WithPasswordEditText editText){
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The widget's flag blocks nested calls when the listener edits the text. Without a
        // listener, mIsDropOn is left unchanged.
        if (!editText.handlingTextChange) {
            editText.handlingTextChange = true;
            if (editText.mOnEtDropListener != null) {
                editText.mIsDropOn = false;
                editText.mOnEtDropListener.onDropStateChanged(editText, editText.mIsDropOn);
            }
            editText.handlingTextChange = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
}
