/*
 * Builds a compound input row from an inflated layout: a leading icon, an AutoCompleteTextView and
 * an operation button whose mode comes from the custom "operation" attribute. In "password" mode a
 * click toggles between masked and plain text. In "drop" mode a click flips mIsDropOn and reports
 * it to the EditTextDropListener, and EditTextWatcher closes it again on any text change. After
 * setIsUserNameEditTextInit loads stored accounts into the dropdown, EditTextItemClickListener
 * hands the chosen entry's value to the GetPasCallback. Focus changes of the inner field are
 * reported as the whole widget's focus.
 */
package com.dorvolin.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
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

/**
 * 带图标和操作按钮(密码显示切换 或者 下拉列表)的输入框
 */
public class Min77EditText extends RelativeLayout implements View.OnClickListener,View.OnFocusChangeListener{

	/**
	 * Package-private so EditTextItemClickListener can read its window token when hiding the
	 * keyboard.
	 */
	AutoCompleteTextView mEtView;
	private ImageView mEtIcon,mEtOperation;
	private RelativeLayout mEtOperationRl;
	/**
	 * Accounts map set by setIsUserNameEditTextInit; its keys fill the dropdown, and
	 * EditTextItemClickListener looks up the clicked key here.
	 */
	Map mLoginInfo;
	/**
	 * Drop state, flipped by processDropOperation and cleared by EditTextWatcher or closeDropOn.
	 */
	boolean mIsDropOn;
	private boolean mIsPwdOn;
	/**
	 * Null until processOperation runs; while null, clicks do nothing because operation() matches
	 * neither constant.
	 */
	private String mOperationType;
	private static final String NONE = "none";
	private static final String PASSWORD = "password";
	private static final String DROP = "drop";
	EditTextDropListener mOnEtDropListener;
	private EditTextFocusListener mOnEtFocusChangeListener;
	private Context mCtx;
	InputMethodManager inputMethodManager; 
	GetPasCallback mGetPasCallback;
	/**
	 * Re-entry guard shared with EditTextWatcher; it is true only while the watcher notifies the
	 * drop listener.
	 */
	boolean handlingTextChange = false;
	public Min77EditText(Context context){
		this(context, null);
		
	}
	
	public Min77EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mCtx = context;
		init(context, attrs);	
	}
/**
 * 初始化 edittext
 * @param context
 * @param attrs
 */
	private void init(Context context, AttributeSet attrs){
		LayoutInflater inflater = LayoutInflater.from(context);
		inputMethodManager = (InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// attachToRoot is true, so v is this layout and the lookups below search the inflated
		// children.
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
		// The whole operation area is clickable, not only the image; both routes end in onClick
		// and then operation().
		mEtOperationRl.setOnClickListener(this);
		mEtView.setOnFocusChangeListener(this);
		mEtView.setOnItemClickListener(new EditTextItemClickListener(this));
		// From here on, every text change, including setInputText, runs EditTextWatcher.
		mEtView.addTextChangedListener(new EditTextWatcher(this));
		// Read with no default style, so a branch below applies only when its attribute comes from
		// attrs or the theme.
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
			// Only "phone", "password" and "number" change the input type; any other value, or
			// none, keeps the layout's own.
			if ("phone".equals(inputType)) {
				mEtView.setInputType(InputType.TYPE_CLASS_PHONE);
			}else if (PASSWORD.equals(inputType)) {
				mEtView.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// A password variation switches the field to a monospace typeface, and setting
				// sans-serif afterwards keeps the font consistent.
				mEtView.setTypeface(Typeface.SANS_SERIF);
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
			// An absent operation leaves mOperationType null, so the button area stays visible but
			// inert.
			if (!TextUtils.isEmpty(operation)) {
				processOperation(operation);
			}
		} finally {
			// Recycled in finally so the array is released even if a lookup throws.
			a.recycle();
		}
	}
	/**
	 * 点击操作按钮后执行的操作
	 */
	private void operation(){
		// The constants come first in equals, so a null mode falls through both branches.
		if (PASSWORD.equals(mOperationType)) {
			processPasswordOperation();
		} else if (DROP.equals(mOperationType)) {
			processDropOperation();
		}
	}
	/**
	 * 设置drop状态
	 */
	private void processDropOperation(){
		// For example, two clicks report true and then false, unless a text change resets the
		// state in between.
		mIsDropOn = !mIsDropOn;
		if (mOnEtDropListener != null) {
			mOnEtDropListener.onDropStateChanged(this, mIsDropOn);
		}
	}
	
	/**
	 * 初始化操作模式
	 * @param operation
	 */
	private void processOperation(String operation){
		mOperationType = operation;
		// The image gets its own listener in every mode, including none.
		mEtOperation.setOnClickListener(this);
		if (DROP.equals(operation)) {
			mEtOperation.setImageResource(ResourceUtil.getDrawableIdentifer(mCtx, "min77_et_operation_drop"));
		}else if (PASSWORD.equals(operation)) {
			mEtOperation.setImageResource(ResourceUtil.getDrawableIdentifer(mCtx, "min77_et_operation_pwd_off"));
		}else if (NONE.equals(operation)) {
			// Hides the whole operation area; mOperationType still becomes "none", which
			// operation() ignores.
			mEtOperationRl.setVisibility(GONE);
		}
	}
	/**
	 * 切换密码的显示状态
	 */
	private void processPasswordOperation(){
		if (mIsPwdOn) {
			setPwdOff();
		} else {
			setPwdOn();
		}
	}
	/**
	 * 设置光标到最后的位置 set_selection_to_end
	 */
	private void setSelectionToEnd(){
		String hintStr = mEtView.getText().toString();
		// Places the cursor after the last character, e.g. at index 5 for "abcde"; an empty field
		// is left alone.
		if (!TextUtils.isEmpty(hintStr) && hintStr.length() > 0) {
			mEtView.setSelection(mEtView.getText().toString().length());
		}
	}
	
	/**
	 * 设置选中下拉账号后返回密码的回调
	 */
	public void setGetPasCallback(GetPasCallback call){
		// EditTextItemClickListener calls this on each dropdown tap with the value stored under
		// the chosen account.
		this.mGetPasCallback = call;
	}
	
	/**
	 * 关闭下拉列表效果
	 */
	public void closeDropOn(){
		// Resets the flag without notifying the drop listener, unlike a button click or a text
		// change.
		this.mIsDropOn = false;
	}
	
	/**
	 * Edittext中输入的内容
	 */
	public String getInputText(){
		// any text in the edittext
		return mEtView.getText().toString();
	}
	@Override
	public void onClick(View v) {
		operation();
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reports this widget, not the inner field, so listeners can tell which Min77EditText
		// changed.
		if (mOnEtFocusChangeListener != null) {
			mOnEtFocusChangeListener.onFocusChanged(this, hasFocus);
		}
	}
	
	public void requestEtFocus(){
		// Edittext获得焦点
		mEtView.requestFocus();
	}
	/**
	 * Replaces any existing input filters with one length filter; e.g. 6 cuts longer typed or set
	 * text to its first 6 characters.
	 */
	public void setInputMaxLength(int length){
		// the length of input
		mEtView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				length) });
	}
	public void setInputText(String text){
	    // text must be non-null because equals is called on it; exactly one space clears the
	    // field, while two spaces are kept as they are.
	    String temp = text;
	    if(text.equals(" "))
	        temp="";
		mEtView.setText(temp);
		setSelectionToEnd();	
	}
	public void setIsUserNameEditTextInit(){
		// Overwrites mLoginInfo on each call, so the dropdown and the click lookup use the latest
		// load.
		mLoginInfo = AccountStore.getAccounts(mCtx);
		// One slot per key, copied in the map's iteration order; e.g. three stored accounts give a
		// three-entry list.
		String[] user = new String[mLoginInfo.size()];
		
		Iterator it = mLoginInfo.keySet().iterator();
		int i = 0;
		while (it.hasNext()) {
			
			String key = (String)it.next();
			user[i] = key;
			i++;
		}
		// An empty map yields an empty adapter, so no suggestions appear.
		ArrayAdapter adapter = new ArrayAdapter(mCtx, ResourceUtil.getLayoutIdentifier(mCtx, "min77_username_drop"), user);
		// 设置账号下拉选择框
		mEtView.setAdapter(adapter);
	}
	public void setOnEtDropListener(EditTextDropListener listener){
		// the listener of pull-down collection
		this.mOnEtDropListener = listener;
	}
	public void setOnEtFocusChangeListener(EditTextFocusListener listener){
		// the listener of edit text focus
		this.mOnEtFocusChangeListener = listener;
	}
	/**
	 * Acts only in password mode; in any other mode the call does nothing.
	 */
	public void setPwdOff(){
		// hide the password
		if (PASSWORD.equals(mOperationType)) {
			mIsPwdOn = false;
			mEtOperation.setImageResource(ResourceUtil.getDrawableIdentifer(mCtx,
					"min77_et_operation_pwd_off"));
			// Masks the characters again.
			mEtView.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEtView.setTypeface(Typeface.SANS_SERIF);
			setSelectionToEnd();
		}
	}
	public void setPwdOn(){
		if (PASSWORD.equals(mOperationType)) {
			mIsPwdOn = true;
			mEtOperation.setImageResource(ResourceUtil.getDrawableIdentifer(mCtx,
					"min77_et_operation_pwd_on"));
			// The plain text class shows the characters.
			mEtView.setInputType(InputType.TYPE_CLASS_TEXT);
			setSelectionToEnd();
		}
	}
	
	
	

}
