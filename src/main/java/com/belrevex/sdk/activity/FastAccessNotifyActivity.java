/*
 * Builds a payment confirmation screen entirely in code. The screen has a colored summary of the
 * item, the amount and a fixed key, a view for the final URL, and three buttons. On creation it
 * shows a dialog that cannot be cancelled and asks for a callback address, prefilled from an
 * intent extra and then from a file on external storage. Committing the dialog substitutes that
 * address into the intent's "data" template, displays the result and saves it to the file. The
 * access and copy buttons do nothing until this has set data. Access requests the URL and reports
 * success to the pay callback on an "ok" reply; close reports a cancel.
 */
package com.belrevex.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrevex.open.fastaccess.channel.impl.fastaccess.FASTACCESSChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.belrevex.open.fastaccess.channel.util.HttpTask;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FastAccessNotifyActivity extends Activity {
	private TextView notifyUrlView;
	private EditText mEtNotifyUrl = null;
	/**
	 * Stays null until the dialog's Commit sets it; both the access and copy buttons return early
	 * while it is empty.
	 */
	private String data;
	/**
	 * Relative name under /sdcard/, shared by writeFile and readFile.
	 */
	private String fileName = "notify.txt";

	/**
	 * Dip to px int.
	 *
	 * @param dipValue
	 *            the dip value
	 * @param context
	 *            the context
	 * @return the int
	 */
	private int dipToPx(float dipValue, Context context) {
		// Scales by screen density and truncates toward zero: at density 2.0, 100 dip gives 200
		// px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, context.getResources().getDisplayMetrics());
	}

	/**
	 * Like dipToPx but also scaled by the user's font size setting; here it only sizes padding.
	 */
	private int spToPx(float spValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				spValue, getResources().getDisplayMetrics());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		String namePre = "产品名称：";
		String itemName = getIntent().getStringExtra("itemName");
		String amountPre = "\n支付金额：";
		// The extra is in cents, so 1999 becomes 19.99 and shows as "￥19.99"; a missing extra
		// gives "￥0.0".
		float amount = getIntent().getIntExtra("amount", 0) / 100.0f;
		String amounts = "￥" + amount;
		String notifyUrl = getIntent().getStringExtra("NOTIFY_URL_KEY");
		String pKeyPre = "\n1、默认产品密钥为：";
		String pKey = "aaabbbccc";
		String endStr = "\n2、下面地址默认也会存放在手机根目录的notifyUrl.txt文件中";
		SpannableStringBuilder builder = new SpannableStringBuilder(namePre + itemName+amountPre+amounts+pKeyPre+pKey+endStr);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		ForegroundColorSpan grayBlackSpan = new ForegroundColorSpan(0xff3f3f3f);
		ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
		ForegroundColorSpan orangeSpan = new ForegroundColorSpan(0xffe58c37);
		// 设置各段文字的前景色
		int startIndex = 0;
		// Each span ends where the previous one ended plus its own segment's length, so the spans
		// must follow the order in which the strings were concatenated above.
		int namePreEnd = startIndex + namePre.length();
		builder.setSpan(grayBlackSpan, startIndex, namePreEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With the five-character name prefix and an item named "Gold", the blue span covers
		// offsets 5 to 9.
		int itemNameEnd = namePreEnd + itemName.length();
		builder.setSpan(blueSpan, namePreEnd, itemNameEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int amountPreEnd = itemNameEnd + amountPre.length();
		builder.setSpan(grayBlackSpan, itemNameEnd, amountPreEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int amountsEnd = amountPreEnd + amounts.length();
		builder.setSpan(orangeSpan, amountPreEnd, amountsEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int pKeyPreEnd = amountsEnd + pKeyPre.length();
		builder.setSpan(grayBlackSpan, amountsEnd, pKeyPreEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int pKeyEnd = pKeyPreEnd + pKey.length();
		builder.setSpan(redSpan, pKeyPreEnd, pKeyEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int endStrEnd = pKeyEnd + endStr.length();
		builder.setSpan(grayBlackSpan, pKeyEnd, endStrEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView textView = new TextView(this);
		textView.setBackgroundColor(Color.WHITE);
		textView.setText(builder);
		textView.setTextColor(0xff3f3f3f);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		textView.setPadding(spToPx(7), spToPx(7), 0, spToPx(7));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, unlike the button margins, which go through dipToPx.
		layoutParams.setMargins(15, 62, 15, 0);
		ll.addView(textView, layoutParams);
		notifyUrlView = new TextView(this);
		notifyUrlView.setBackgroundColor(Color.WHITE);
		notifyUrlView.setTextColor(0xff3f3f3f);
		notifyUrlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		notifyUrlView.setPadding(spToPx(7), spToPx(7), 0, spToPx(7));
		LinearLayout.LayoutParams notifyUrlParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		notifyUrlParams.setMargins(15, 15, 15, 0);
		ll.addView(notifyUrlView, notifyUrlParams);
		LinearLayout bottomLL = new LinearLayout(this);
		bottomLL.setOrientation(LinearLayout.HORIZONTAL);
		bottomLL.setGravity(Gravity.CENTER);
		Button accessBtn = new Button(this);
		accessBtn.setText("直接访问");
		accessBtn.setGravity(Gravity.CENTER);
		accessBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		accessBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Before the dialog is committed, data is null, so a click does nothing.
				if (TextUtils.isEmpty(data)) {
					return;
				}
				HttpTask httpTask = new HttpTask(FastAccessNotifyActivity.this, new AsyncHttpResponse() {
					@SuppressLint("ShowToast")
					@Override
					public void getMsg(int status, final String response) {
						// Only status 1 with a non-null reply that is not a connect-failure
						// message counts as an answer; everything else shows the timeout toast.
						if (1 != status || response == null || response.startsWith("failed to connect to")) {
							Toast.makeText(FastAccessNotifyActivity.this, "请求超时，请稍后再试！", Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(FastAccessNotifyActivity.this, response, Toast.LENGTH_SHORT).show();
							// Only a case-insensitive "ok" reports success and closes the screen;
							// any other reply is just toasted.
							if("ok".equalsIgnoreCase(response)){
								FASTACCESSChannelInterfaceImpl.instance.getPayCallback().onSuccess("");
								FastAccessNotifyActivity.this.finish();
							}
						}
					}
				});
				// The request targets the full data string, including any query part.
				httpTask.setUrl(data).executeOnHttpTaskExecutor();	
			}
		});
		LinearLayout.LayoutParams accessParams = new LinearLayout.LayoutParams(
				dipToPx(100, this), LinearLayout.LayoutParams.WRAP_CONTENT);
		accessParams.setMargins(dipToPx(2, this), dipToPx(2, this),
				dipToPx(2, this), dipToPx(2, this));
		bottomLL.addView(accessBtn, accessParams);
		Button copyBtn = new Button(this);
		copyBtn.setText("复制地址");
		copyBtn.setGravity(Gravity.CENTER);
		copyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		copyBtn.setOnClickListener(new OnClickListener() {
			@SuppressLint({ "NewApi", "ShowToast" })
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(data)) {
					return;
				}
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager) FastAccessNotifyActivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// 把回调地址复制到剪贴板
				cmb.setText(data);
				Toast.makeText(FastAccessNotifyActivity.this, "成功复制到剪切板！",
						Toast.LENGTH_SHORT).show();

			}
		});
		LinearLayout.LayoutParams copyParams = new LinearLayout.LayoutParams(
				dipToPx(100, this), LinearLayout.LayoutParams.WRAP_CONTENT);
		copyParams.setMargins(dipToPx(2, this), dipToPx(2, this),
				dipToPx(2, this), dipToPx(2, this));
		bottomLL.addView(copyBtn, copyParams);
		Button closeBtn = new Button(this);
		closeBtn.setText("关闭");
		closeBtn.setGravity(Gravity.CENTER);
		closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing always reports the failure "Pay Cancel" to the callback before
				// finishing.
				FASTACCESSChannelInterfaceImpl.instance.getPayCallback().onFail("Pay Cancel");
				FastAccessNotifyActivity.this.finish();
			}
		});
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
				dipToPx(100, this), LinearLayout.LayoutParams.WRAP_CONTENT);
		closeParams.setMargins(dipToPx(2, this), dipToPx(2, this),
				dipToPx(2, this), dipToPx(2, this));
		bottomLL.addView(closeBtn, closeParams);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(bottomLL, bottomParams);
		ViewGroup.LayoutParams contentViewParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ScrollView scrollView = new ScrollView(FastAccessNotifyActivity.this);
		scrollView.addView(ll, contentViewParam);
		// The scroll view lets the vertical layout scroll when the screen is too short.
		setContentView(scrollView, contentViewParam);

		mEtNotifyUrl = new EditText(this);
		mEtNotifyUrl
				.setHint("这里输入回调地址(由游戏服务端开发提供)");
		if (!TextUtils.isEmpty(notifyUrl)) {
			mEtNotifyUrl
					.setText(notifyUrl);
		}
		String fileContent = readFile();
		// An empty file reads back as "", which still replaces any text taken from the intent.
		if (fileContent != null){
			mEtNotifyUrl
			.setText(fileContent.split("\\?")[0]);
		}
		// With cancelling disabled, Commit is the only way to dismiss the dialog; committing empty
		// input leaves data null.
		new AlertDialog.Builder(this)
				.setTitle("请输入回调地址(由游戏服务端开发提供)")
				.setCancelable(false)
				.setView(mEtNotifyUrl)
				.setPositiveButton("Commit", mNotifyUrlCommitListener)
				.show();
	}

	private DialogInterface.OnClickListener mNotifyUrlCommitListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				// Trimmed input; an empty result skips everything below.
				String url = mEtNotifyUrl.getText().toString().trim();
				if (!TextUtils.isEmpty(url)) {
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						url = "http://" + url;
					}
					data = getIntent().getStringExtra("data");
					// String.replace swaps every literal occurrence of "notifyUrl" in the template
					// for the entered address.
					data = data.replace("notifyUrl", url);
					notifyUrlView.setText(data);
					// The whole URL is saved, query included, which is why onCreate cuts the
					// read-back text at '?'.
					writeFile(data);
				}
				break;

			default:

				break;
			}
		}
	};
	@SuppressLint("SdCardPath")
	private void writeFile(String data){
		// Try-with-resources closes the writer; a write failure is only printed, and the screen
		// carries on.
		try (FileWriter fw = new FileWriter("/sdcard/"+fileName)) {
			fw.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@SuppressLint("SdCardPath") 
	private String readFile(){
		try {
			FileReader fr = new FileReader("/sdcard/"+fileName);
			// A single read of at most 1000 chars: longer content is cut off, and an empty file
			// returns -1, so the loop adds nothing.
			char[] cha = new char[1000];
			int leng = fr.read(cha);
			fr.close();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < leng; i++) {
				sb.append(cha[i]);
			}
			return sb.toString();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when the file is missing or unreadable.
		return null;
		
	}
}
