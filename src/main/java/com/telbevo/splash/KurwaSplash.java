/*
 * Plays a splash sequence of images from an assets folder laid over an activity's content. Init
 * builds a full-screen RelativeLayout holding one ImageView, lists the folder's files and attaches
 * the layout with addContentView. Play resets the index, and PlayNext shows each image with a fade
 * in, a hold and a fade out, chaining to the next image from the animation's end callback. Once
 * past the last image the finish listener is called, and Stop hides the layout on the UI thread.
 * The colour and folder setters only take effect if called before Init.
 */
package com.telbevo.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KurwaSplash {
	private Activity activity;
	private int backgroundColor = Color.WHITE;
	private String splashPath = "CustomSplash";
	private boolean isLog = false;
	private List<String> splashImageNames = new ArrayList<String>();
	/**
	 * Starts at -1 so the first PlayNext increments it to 0.
	 */
	private int splashIndex = -1;
	private RelativeLayout layout;
	private ImageView imageView;
	private KurwaSplashFinishListener finishListener;

	/**
	 * 构造方法
	 * 
	 * @param act
	 */
	public KurwaSplash(Activity act) {
		this.activity = act;
	}

	/**
	 * 初始化
	 */
	public void Init(KurwaSplashFinishListener onFinishCallback) {
		this.finishListener = onFinishCallback;

		this.layout = new RelativeLayout(this.activity);
		this.layout.setBackgroundColor(this.backgroundColor);
		// Stays hidden until PlayNext starts the first image.
		this.layout.setVisibility(View.INVISIBLE);

		this.imageView = new ImageView(this.activity);
		this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.layout.addView(this.imageView, imageViewParams);

		// Cleared so that a repeated Init does not list names twice.
		this.splashImageNames.clear();
		try {
			String[] splashFileNames = this.activity.getAssets().list(
					this.splashPath);
			// With an empty folder the layout is never attached, and Play then calls the finish
			// listener at once, since index 0 is not below size 0.
			if (splashFileNames.length == 0) {
				this.log("没有找到闪屏图片");
				return;
			}
			this.log("闪屏文件列表数量：" + splashFileNames.length);
			for (int i = 0; i < splashFileNames.length; i++) {
				this.log("闪屏文件列表：" + splashFileNames[i]);
				this.splashImageNames.add(splashFileNames[i]);
			}
		} catch (IOException e) {
			this.log(e.toString());
			e.printStackTrace();
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		this.activity.addContentView(this.layout, layoutParams);
	}

	/**
	 * 设置背景颜色 决定了在图片尺寸对不上的情况下上下左右的空余地方填什么颜色，如果是全屏图是看不到效果的。
	 * 
	 * @param color
	 */
	public void SetBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	/**
	 * 设置闪屏图片目录
	 * 
	 * @param folder
	 *            闪屏图片所在目录
	 */
	public void SetCustomSplashDirectory(String folder) {
		this.splashPath = folder;
	}

	/**
	 * 设置是否打开闪屏的Log
	 * 
	 * @param enable
	 */
	public void SwitchLog(boolean enable) {
		this.isLog = enable;
		// Logged after the flag is set, so this line appears only when enable is true.
		this.log("你打开了闪屏的Log了");
	}

	/**
	 * 输出Log
	 * 
	 * @param msg
	 */
	private void log(String msg) {
		if (this.isLog) {
			Log.i("com.telbevo.splash", msg);
		}
	}

	/**
	 * 开始播放闪屏
	 */
	public void Play() {
		this.splashIndex = -1;
		this.PlayNext();
	}

	/**
	 * 停止闪屏
	 */
	public void Stop() {
		this.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				layout.clearAnimation();
				layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 播放下一张图片
	 */
	public void PlayNext() {
		this.splashIndex++;
		// With 3 images the fourth call reaches index 3 and fires the listener; Init must have
		// run, since it alone sets finishListener.
		if (this.splashIndex >= this.splashImageNames.size()) {
			this.log("播放到最后一张闪屏了");
			this.finishListener.onFinish();
		} else {
			String imageName = this.splashImageNames.get(this.splashIndex);
			// An unreadable file yields a null bitmap, which clears the view, yet the animation
			// and chaining still run.
			this.imageView.setImageBitmap(GetImageBitMap(imageName));
			this.log("SplashI:" + this.splashIndex + " n:" + imageName);

			// false keeps each child's own interpolator; both children start together, giving fade
			// in over 0–500 ms, full view until 1000 ms and fade out until 1500 ms.
			AnimationSet animSet = new AnimationSet(false);
			animSet.reset();
			animSet.addAnimation(GetFadeIn());
			animSet.addAnimation(GetFadeOut());
			animSet.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					log("onAnimationStart:"
							+ splashImageNames.get(splashIndex));
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					log("onAnimationEnd:" + splashImageNames.get(splashIndex));
					// The next image starts from this callback, so the sequence advances only as
					// each animation ends.
					PlayNext();
				}
			});
			this.imageView.startAnimation(animSet);
			this.layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获得图片淡入效果
	 * 
	 * @return
	 */
	private Animation GetFadeIn() {
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(500L);
		return fadeIn;
	}

	/**
	 * 获得图片淡出效果
	 * 
	 * @return
	 */
	private Animation GetFadeOut() {
		AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		// The fade-out waits 1000 ms from the set's start, i.e. 500 ms after the fade in
		// completes.
		fadeOut.setStartOffset(1000L);
		fadeOut.setDuration(500L);
		return fadeOut;
	}

	/**
	 * 获得图片Bitmap
	 * 
	 * @param name
	 *            文件名
	 * @return
	 */
	private Bitmap GetImageBitMap(String name) {
		Bitmap image;
		try {
			String fName = this.splashPath + "/" + name;
			InputStream is = this.activity.getAssets().open(fName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			this.log(e.toString());
			image = null;
		}
		return image;
	}
}
