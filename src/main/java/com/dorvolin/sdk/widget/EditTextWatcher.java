package com.dorvolin.sdk.widget;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher{
    final Min77EditText editText;
    
    EditTextWatcher(Min77EditText editText){
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The guard stops recursion when the listener edits the text. Any text change closes the
        // drop state, and the listener is told about it.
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
