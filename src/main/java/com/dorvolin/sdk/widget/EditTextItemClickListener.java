/*
 * Handles a tap on an account in the widget's dropdown. The tapped text is a key into mLoginInfo,
 * and the value stored under it goes to the GetPasCallback. The soft keyboard is then hidden, so
 * setGetPasCallback and setIsUserNameEditTextInit must have run first.
 */
package com.dorvolin.sdk.widget;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class EditTextItemClickListener implements OnItemClickListener{
    final Min77EditText editText;
    
    EditTextItemClickListener(Min77EditText editext){
        editText = editext;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        editText.mGetPasCallback.onSuccess((String)editText.mLoginInfo.get(parent.getItemAtPosition(position).toString()));
        editText.inputMethodManager.hideSoftInputFromWindow(editText.mEtView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //隐藏软键盘
    }

}
