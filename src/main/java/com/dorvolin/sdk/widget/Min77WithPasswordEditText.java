/*
 * Builds an input row as a compound view: an icon, an AutoCompleteTextView and an operation area
 * set up by the custom "operation" attribute. A click on the area runs operation(). "password"
 * toggles masking through setPwdOn and setPwdOff, and "drop" flips mIsDropOn and tells the
 * PasswordEditTextDropListener. PasswordTextWatcher clears the drop state whenever the text
 * changes. setIsUserNameEditTextInit fills the dropdown from AccountStore, and
 * PasswordItemClickListener passes the chosen key's stored value to the GetPasCallback.
 */
package com.dorvolin.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvolin.sdk.callback.GetPasCallback;
import com.dorvolin.sdk.util.AccountStore;
import com.dorvolin.sdk.util.ResourceUtil;

import java.util.Iterator;
import java.util.Map;

public class Min77WithPasswordEditText extends RelativeLayout implements View.OnClickListener,View.OnFocusChangeListener{

	/**
	 * Package-private so PasswordItemClickListener can take its window token when hiding the
	 * keyboard.
	 */
	AutoCompleteTextView mEtView;
	private ImageView mEtIcon,mEtOperation;
	private RelativeLayout mEtOperationRl;
	/**
	 * Set by setIsUserNameEditTextInit; its keys become dropdown entries, and
	 * PasswordItemClickListener reads values from it.
	 */
	Map mLoginInfo;
	/**
	 * Shared with PasswordTextWatcher, which resets it to false on each text change while a drop
	 * listener is set.
	 */
	boolean mIsDropOn;
	private boolean mIsPwdOn;
	/**
	 * Stays null without an "operation" attribute; operation() then matches nothing and clicks are
	 * ignored.
	 */
	private String mOperationType;
	private static final String NONE = "none";
	private static final String PASSWORD = "password";
	private static final String DROP = "drop";
	PasswordEditTextDropListener mOnEtDropListener;
	private PasswordEditTextFocusListener mOnEtFocusChangeListener;
	private Context mCtx;
	InputMethodManager inputMethodManager; 
	GetPasCallback mGetPasCallback;
	/**
	 * Set by PasswordTextWatcher while it notifies the drop listener, so text edits made inside
	 * that callback do not notify again.
	 */
	boolean handlingTextChange = false;
	public Min77WithPasswordEditText(Context context){
		this(context, null);
	}
	
	public Min77WithPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mCtx = context;
		init(context, attrs);	
	}

	private void init(Context context, AttributeSet attrs){
		LayoutInflater inflater = LayoutInflater.from(context);
		inputMethodManager = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// attachToRoot is true, so v is this view and the lookups search the inflated children.
		View v = inflater.inflate(ResourceUtil.getLayoutIdentifier(context, "min77_edittext"),
				this, true);
		int et_icon_id = ResourceUtil.getIdIdentifier(context, "min77_edit_icon_iv");
		int et_id = ResourceUtil.getIdIdentifier(context, "min77_edit_et");
		int et_operation_id = ResourceUtil.getIdIdentifier(context, "min77_edit_operation_iv");
		int et_operation_rl_id = ResourceUtil.getIdIdentifier(context, "min77_edit_operation_bigger_ll");
		mEtIcon = (ImageView) v.findViewById(et_icon_id);
		mEtView = (AutoCompleteTextView) v.findViewById(et_id);
		mEtOperation = (ImageView) v.findViewById(et_operation_id);
		mEtOperationRl = (RelativeLayout) v.findViewById(et_operation_rl_id);
		// The operation area is always clickable; whether a click does anything depends on
		// mOperationType.
		mEtOperationRl.setOnClickListener(this);
		mEtView.setOnFocusChangeListener(this);
		mEtView.setOnItemClickListener(new PasswordItemClickListener(this));
		mEtView.addTextChangedListener(new PasswordTextWatcher(this));
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, 
				ResourceUtil.getCustomEditAttrIdentifers(context), 0, 0);
		try {
			// icon
			Drawable icon = a.getDrawable(ResourceUtil.getCustomAttrsId("icon"));
			if (icon != null) {
				mEtIcon.setImageDrawable(icon);
			}
			// inputType
			String inputType = a.getString(ResourceUtil.getCustomAttrsId("inputType"));
			// Any inputType other than phone, password or number leaves the layout's input type
			// unchanged.
			if ("phone".equals(inputType)) {
				mEtView.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if (PASSWORD.equals(inputType)) {
				mEtView.setInputType(InputType.TYPE_CLASS_TEXT 
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}else if ("number".equals(inputType)) {
				mEtView.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			// hint
			String hint = a.getString(ResourceUtil.getCustomAttrsId("hint"));
			if (!TextUtils.isEmpty(hint)) {
				mEtView.setHint(hint);
			}
			// operation
			String operation = a.getString(ResourceUtil.getCustomAttrsId("operation"));
			if (!TextUtils.isEmpty(operation)) {
				processOperation(operation);
			}
		} finally {
			// Recycled in finally so the TypedArray is released even if a lookup throws.
			a.recycle();
		}
	}
	
	private void operation(){
		// The constants come first in equals, so a null mode falls through both branches.
		if (PASSWORD.equals(mOperationType)) {
			processPasswordOperation();
		} else if (DROP.equals(mOperationType)) {
			processDropOperation();
		}
	}
	
	private void processDropOperation(){
		// Flips the state; e.g. the first click reports true and the second false, unless a text
		// change resets it in between.
		mIsDropOn = !mIsDropOn;
		if (mOnEtDropListener != null) {
			mOnEtDropListener.onDropStateChanged(this, mIsDropOn);
		}
	}
	
	private void processOperation(String operation){
		mOperationType = operation;
		// Every mode, even none, gives the image a click listener that leads to operation().
		mEtOperation.setOnClickListener(this);
		if (DROP.equals(operation)) {
			mEtOperation.setImageResource(ResourceUtil.getDrawableIdentifer(mCtx, "min77_et_operation_drop"));
			// The drop image is hidden, but the container keeps its listener, so a click there
			// still toggles the drop state.
			mEtOperation.setVisibility(View.GONE);
		}else if (PASSWORD.equals(operation)) {
			mEtOperation.setImageResource(ResourceUtil.getDrawableIdentifer(mCtx, "min77_et_operation_pwd_off"));
		}else if (NONE.equals(operation)) {
			// Hides the whole operation area; "none" also matches neither branch in operation().
			mEtOperationRl.setVisibility(GONE);
		}
	}
	
	private void processPasswordOperation(){
		if (mIsPwdOn) {
			setPwdOff();
		} else {
			setPwdOn();
		}
	}
	private void setSelectionToEnd(){
		String hintStr = mEtView.getText().toString();
		// Skips empty text; otherwise the cursor goes after the last character, e.g. index 3 for
		// "abc".
		if (!TextUtils.isEmpty(hintStr) && hintStr.length() > 0) {
			mEtView.setSelection(mEtView.getText().toString().length());
		}
	}
	
	/**
	 * 设置选中下拉账号后返回密码的回调
	 */
	public void setGetPasCallback(GetPasCallback call){
		// PasswordItemClickListener invokes this with the value stored under each tapped account.
		this.mGetPasCallback = call;
	}
	public void closeDropOn(){
		// Sets the flag without telling the drop listener.
		this.mIsDropOn = false;
	}
	/**
	 * any text in the edittext
	 * @return
	 */
	public String getInputText(){
		return mEtView.getText().toString();
	}
	@Override
	public void onClick(View v) {
		operation();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Passes this widget rather than the inner field to the listener.
		if (mOnEtFocusChangeListener != null) {
			mOnEtFocusChangeListener.onFocusChanged(this, hasFocus);
		}
	}
	
	public void requestEtFocus(){
		mEtView.requestFocus();
	}
	/**
	 * the length of input
	 * @param length
	 */
	public void setInputMaxLength(int length){
		// Replaces all current filters; a length of 4 cuts any longer input to its first 4
		// characters.
		mEtView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				length) });
	}
	public void setInputText(String text){
	    // text must be non-null; a single space is stored as empty text, while other whitespace
	    // passes through unchanged.
	    String temp = text;
        if(text.equals(" "))
            temp="";
		mEtView.setText(temp);
		setSelectionToEnd();	
	}
	public void setIsUserNameEditTextInit(){
		// Reloads the accounts on every call and replaces the previous map.
		mLoginInfo = AccountStore.getAccounts(mCtx);
		// Sized to the key count and filled in the map's iteration order; with no accounts the
		// dropdown is empty.
		String[] user = new String[mLoginInfo.size()];
		
		Iterator it = mLoginInfo.keySet().iterator();
		int i = 0;
		while (it.hasNext()) {
			
			String key = (String)it.next();
			user[i] = key;
			i++;
		}
		ArrayAdapter adapter = new ArrayAdapter(mCtx, ResourceUtil.getLayoutIdentifier(mCtx, "min77_username_drop"), user);
		mEtView.setAdapter(adapter);
	}
	public void setOnEtDropListener(PasswordEditTextDropListener listener){
		this.mOnEtDropListener = listener;
	}
	public void setOnEtFocusChangeListener(PasswordEditTextFocusListener listener){
		this.mOnEtFocusChangeListener = listener;
	}
	public void setPwdOff(){
		// Both toggles act only in password mode and otherwise do nothing.
		if (PASSWORD.equals(mOperationType)) {
			mIsPwdOn = false;
			mEtOperation.setImageResource(ResourceUtil.getDrawableIdentifer(mCtx,
					"min77_et_operation_pwd_off"));
			mEtView.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			setSelectionToEnd();
		}
	}
	public void setPwdOn(){
		if (PASSWORD.equals(mOperationType)) {
			mIsPwdOn = true;
			mEtOperation.setImageResource(ResourceUtil.getDrawableIdentifer(mCtx,
					"min77_et_operation_pwd_on"));
			// The plain text class makes the characters visible.
			mEtView.setInputType(InputType.TYPE_CLASS_TEXT);
			setSelectionToEnd();
		}
	}

	

}
