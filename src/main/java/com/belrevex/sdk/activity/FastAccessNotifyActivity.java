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
	private TextView textView2;
	private EditText mEtAppid = null;
	private String data;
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
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, context.getResources().getDisplayMetrics());
	}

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
		int endIndex = startIndex + namePre.length();
		builder.setSpan(grayBlackSpan, startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int startIndex2 = endIndex + itemName.length();
		builder.setSpan(blueSpan, endIndex, startIndex2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int endIndex2 = startIndex2 + amountPre.length();
		builder.setSpan(grayBlackSpan, startIndex2, endIndex2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int startIndex3 = endIndex2 + amounts.length();
		builder.setSpan(orangeSpan, endIndex2, startIndex3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int endIndex3 = startIndex3 + pKeyPre.length();
		builder.setSpan(grayBlackSpan, startIndex3, endIndex3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int startIndex4 = endIndex3 + pKey.length();
		builder.setSpan(redSpan, endIndex3, startIndex4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int endIndex4 = startIndex4 + endStr.length();
		builder.setSpan(grayBlackSpan, startIndex4, endIndex4,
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
		layoutParams.setMargins(15, 62, 15, 0);
		ll.addView(textView, layoutParams);
		textView2 = new TextView(this);
		textView2.setBackgroundColor(Color.WHITE);
		textView2.setTextColor(0xff3f3f3f);
		textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		textView2.setPadding(spToPx(7), spToPx(7), 0, spToPx(7));
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.setMargins(15, 15, 15, 0);
		ll.addView(textView2, layoutParams2);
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
				if (TextUtils.isEmpty(data)) {
					return;
				}
				HttpTask httpTask = new HttpTask(FastAccessNotifyActivity.this, new AsyncHttpResponse() {
					@SuppressLint("ShowToast")
					@Override
					public void getMsg(int msg, final String doGet) {
						if (1 != msg || doGet == null || doGet.startsWith("failed to connect to")) {
							Toast.makeText(FastAccessNotifyActivity.this, "请求超时，请稍后再试！", Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(FastAccessNotifyActivity.this, doGet, Toast.LENGTH_SHORT).show();
							if("ok".equalsIgnoreCase(doGet)){
								FASTACCESSChannelInterfaceImpl.instance.getPayCallback().onSuccess("");
								FastAccessNotifyActivity.this.finish();
							}
						}
					}
				});
				httpTask.setUrl(data).executeOnHttpTaskExecutor();	
			}
		});
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				dipToPx(100, this), LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams3.setMargins(dipToPx(2, this), dipToPx(2, this),
				dipToPx(2, this), dipToPx(2, this));
		bottomLL.addView(accessBtn, layoutParams3);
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
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
				dipToPx(100, this), LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams4.setMargins(dipToPx(2, this), dipToPx(2, this),
				dipToPx(2, this), dipToPx(2, this));
		bottomLL.addView(copyBtn, layoutParams4);
		Button closeBtn = new Button(this);
		closeBtn.setText("关闭");
		closeBtn.setGravity(Gravity.CENTER);
		closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FASTACCESSChannelInterfaceImpl.instance.getPayCallback().onFail("Pay Cancel");
				FastAccessNotifyActivity.this.finish();
			}
		});
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
				dipToPx(100, this), LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams5.setMargins(dipToPx(2, this), dipToPx(2, this),
				dipToPx(2, this), dipToPx(2, this));
		bottomLL.addView(closeBtn, layoutParams5);
		LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(bottomLL, layoutParams6);
		ViewGroup.LayoutParams contentViewParam = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ScrollView scrollView = new ScrollView(FastAccessNotifyActivity.this);
		scrollView.addView(ll, contentViewParam);
		setContentView(scrollView, contentViewParam);

		mEtAppid = new EditText(this);
		mEtAppid
				.setHint("这里输入回调地址(由游戏服务端开发提供)");
		if (!TextUtils.isEmpty(notifyUrl)) {
			mEtAppid
					.setText(notifyUrl);
		}
		String fileContext = readFile();
		if (fileContext != null){
			mEtAppid
			.setText(fileContext.split("\\?")[0]);
		}
		new AlertDialog.Builder(this)
				.setTitle("请输入回调地址(由游戏服务端开发提供)")
				.setCancelable(false)
				.setView(mEtAppid)
				.setPositiveButton("Commit", mAppidCommitListener)
				.show();
	}

	private DialogInterface.OnClickListener mAppidCommitListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				String url = mEtAppid.getText().toString().trim();
				if (!TextUtils.isEmpty(url)) {
					if (!url.startsWith("http://") && !url.startsWith("https://")) {
						url = "http://" + url;
					}
					data = getIntent().getStringExtra("data");
					data = data.replace("notifyUrl", url);
					textView2.setText(data);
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
		return null;
		
	}
}
