/*
 * Handles a tap on a dropdown account of Min77WithPasswordEditText. The tapped entry's text is
 * used as a key into mLoginInfo, and the value stored under it is given to the GetPasCallback. The
 * keyboard is hidden afterwards.
 */
package com.dorvolin.sdk.widget;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class PasswordItemClickListener implements OnItemClickListener{
    final Min77WithPasswordEditText editText;
    
    PasswordItemClickListener(Min77WithPasswordEditText editext){
        editText = editext;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        editText.mGetPasCallback.onSuccess((String)editText.mLoginInfo.get(parent.getItemAtPosition(position).toString()));
        // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
        editText.inputMethodManager.hideSoftInputFromWindow(editText.mEtView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
    }

}
