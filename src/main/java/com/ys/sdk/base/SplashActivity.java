/*
 * Controls the launch screen before the game starts. On first launch it shows a privacy-agreement
 * prompt. It then fades through the PNG images in the "ys_splash" assets folder, asks for runtime
 * permissions, and finally opens the game's activity through the "ys.game.MAIN" action.
 * isShowPrivate reads a saved agreement flag and manifest meta-data, and it also sets
 * isCheckPermission, which is later read by checkPermission. Layouts and views are looked up by
 * resource name, and a name that is not found resolves to 0.
 */
package com.ys.sdk.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ys.sdk.base.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends Activity implements View.OnClickListener{

	private LinearLayout agreement_layout;
	private TextView  tv_content;
	private AlphaAnimation mAlphaAnimation;
	private ImageView mImageView;
	/**
	 * Only the entries that have not yet been granted are requested, and only on M and later.
	 */
	private final String[] permissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	private static final int REQ_CODE=0x11;
	/**
	 * Cleared and refilled on each request.
	 */
	private final ArrayList<String> needPermissionList = new ArrayList<String>();
	private List<String> splashList = null;
	private Bitmap mBitmap = null;
	/**
	 * The position in splashList of the image on screen, advanced once per animation repeat.
	 */
	private int index = 0;
	/**
	 * Starts as true; isShowPrivate overwrites it from meta-data, and sets it to false once an
	 * agreement has been saved.
	 */
	private boolean isCheckPermission = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must come first, because showView toggles the views it looks up.
		initView();
		showView();
	}


	private void showView() {
		if (isShowPrivate(this)) {
			agreement_layout.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
		}else {
			// When no prompt is needed, the flow goes on exactly as if the user had tapped agree.
			onUserAgree();

		}
	}

	private void onUserAgree() {
		logSdk("用户同意了隐私协议");
		agreement_layout.setVisibility(View.GONE);
		mImageView.setVisibility(View.VISIBLE);
		// Saving the flag makes the next launch skip both the prompt and the permission check.
		saveAgree();
		startSplash();
	}

	private void initView() {
		int id = getLayout("ys_splash");
		if (id>0){
			View view = LayoutInflater.from(this).inflate(id,null);
			setContentView(view);
			agreement_layout = view.findViewById(getWidget("ys_ly_agreement"));
			mImageView = view.findViewById(getWidget("ys_img_splash"));
			tv_content = view.findViewById(getWidget("ys_tv_content"));
			if (tv_content!=null) {
				// The agreement text and its links are built only when the text view exists in the
				// layout.
				addContent();
			}
			addClickListener(view);
		}
	}

	private void addClickListener(View view) {
		// Both buttons use this activity as their listener, and onClick tells them apart by the
		// ids resolved from these names.
		String[] ids = {"ys_btn_exit_splash","ys_btn_agree_splash"};
		for (String id:ids) {
			View button = view.findViewById(getWidget(id));
			if (button!=null){
				button.setOnClickListener(this);
			}
		}
	}

	private void addContent() {

		// setText replaces any existing text; the two link spans are then appended after it.
		tv_content.setText("亲爱的玩家你好：\n" +
				" \t\t\t感谢您使用本游戏,在开始游戏之前，需要您阅读并同意《用户协议》以及《隐私协议》，若您拒绝将无法继续本游戏。\n\n");




		String user_agree = "《用户协议》";

		SpannableString spannableString = new SpannableString(user_agree);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				logSdk("点击了用户协议");
				jump(false);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);//去除下划线
				ds.clearShadowLayer();
			}
		};

		// Each span covers the whole bracketed title, from 0 to its length, so the entire title is
		// tappable and colored.
		spannableString.setSpan(clickableSpan, 0, user_agree.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6693fd")), 0, user_agree.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		tv_content.append(spannableString);


		tv_content.append("以及");

		String user_private = "《隐私协议》";

		SpannableString spannableString2 = new SpannableString(user_private);
		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				logSdk("点击了隐私协议");
				jump(true);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);//去除下划线
				ds.clearShadowLayer();
			}
		};

		spannableString2.setSpan(clickableSpan2, 0, user_private.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#6693fd")), 0, user_private.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		tv_content.append(spannableString2);


		// Without LinkMovementMethod, ClickableSpans receive no taps.
		tv_content.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (checkViewId(id,"ys_btn_exit_splash")){
			logSdk("点击了退出按钮");
			finish();
			// Ends the whole process, not just this activity.
			System.exit(0);
		}else if (checkViewId(id,"ys_btn_agree_splash")){
			logSdk("点击了同意按钮");
			notifyUserAgree();
		}


	}

	/**
	 * The local flow runs first, then the SDK is told that the user agreed.
	 */
	private void notifyUserAgree(){
		onUserAgree();
		YsSdk.getInstance().onUserAgreePrivate();
	}


	private int getLayout(String name) {

		return getId(name,"layout");
	}

	private int getWidget(String name){

		return getId(name,"id");
	}

	/**
	 * The link is built by appending the ids as query values; for example, app id 12 and channel 3
	 * give "...app_id=12&channel_id=3". Any failure to start a viewer is only printed.
	 */
	private void jump(boolean isPrivate){

		try {
			String url = "https://h5.portal.example/m/agreement?app_id=";
			if (isPrivate){
				url = "https://h5.portal.example/m/privacy?app_id=";
			}
			int app_id = YsSdk.getInstance().getGameConfig().getAppId();
			int channel_id = YsSdk.getInstance().getGameConfig().getChannelId();
			String data = app_id+"&channel_id="+channel_id;
			url+= data;
			logSdk("jump==="+url);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);

		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Returns 0 when the name is unknown or the lookup throws.
	 */
	private int getId(String name, String type) {

		int id = 0;
		try {
			id = getResources().getIdentifier(name, type, getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	public boolean checkViewId(int id, String name) {
		boolean isSame = false;

		int view_id = getWidget(name);
		// A name that does not resolve gives 0, so it never matches a real view id.
		if (view_id > 0) {
			if (id == view_id) {
				isSame = true;
			}
		}
		return isSame;
	}

	private void logSdk(String msg) {
		LogUtil.warning("splash==="+msg);
	}


	private void startSplash() {
		logSdk("startSplash");
		getSplashList(this);
		// With no splash images, the flow goes straight to the permission step.
		if (splashList != null && splashList.size()>0){
			initSplashView();
		}else {
			Log.d("info","没有闪屏>>>>>进入隐私页面");
			checkPermission();
		}
	}


	/**
	 * 获取闪屏图
	 */
	public void getSplashList(Activity activity) {
		try {
			// Names are sorted, so the display order follows the file names. Only .png files are
			// kept, each with its folder prefix: "1.png", "2.png" and "a.txt" give
			// ["ys_splash/1.png", "ys_splash/2.png"].
			String[] list = activity.getAssets().list("ys_splash");
			Arrays.sort(list);
			if (list != null && list.length > 0) {
				splashList = new ArrayList<String>();
				for (String img : list) {
					if (img.endsWith(".png")) {
						img = "ys_splash/" + img;
						logSdk("getSplashList>>>img=" + img);
						splashList.add(img);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	public void initSplashView() {
		LogUtil.info("initSplashView====="+Thread.currentThread().getId());
		mAlphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		mAlphaAnimation.setRepeatMode(Animation.RESTART);
		// The repeat count is one less than the image count, so each image gets one 2-second fade
		// from 0.3 to 1.0 alpha. With 3 images, the start shows index 0 and the two repeats show 1
		// and 2.
		mAlphaAnimation.setRepeatCount(splashList.size() - 1);
		mAlphaAnimation.setDuration(2000);
		mImageView.setAnimation(mAlphaAnimation);
		mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				logSdk("onAnimationStart>>>");
				addSplash();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				logSdk("onAnimationRepeat>>>");
				index++;
				addSplash();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				logSdk("onAnimationEnd>>>");
				// Once the last fade ends, the flow moves on to permissions.
				checkPermission();
			}
		});
	}

	public void addSplash() {
		InputStream inputStream = null;
		try {
			String path = splashList.get(index);
			logSdk("addSplash====="+path);
			inputStream = getAssets().open(path);
			if (inputStream != null) {
				mBitmap = BitmapFactory.decodeStream(inputStream);
				if (mBitmap != null) {
					mImageView.setImageBitmap(mBitmap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logSdk("添加闪屏失败，直接进入游戏");
			// The listener is detached so onAnimationEnd cannot also start the permission step;
			// the game opens directly instead.
			mAlphaAnimation.setAnimationListener(null);
			startGameActivity();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAlphaAnimation != null) {
			// The listener is detached before cancel(), so a cancel cannot reach onAnimationEnd
			// and start the permission flow on a destroyed activity.
			mAlphaAnimation.setAnimationListener(null);
			mAlphaAnimation.cancel();
			mAlphaAnimation = null;
		}
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		System.gc();
	}

	@SuppressLint("NewApi")
	public void startGameActivity() {
		Intent intent = new Intent();
		intent.setAction("ys.game.MAIN");
		// Limiting the intent to this package resolves the action only to this app's own activity.
		// finish() then removes the splash screen from the back stack.
		intent.setPackage(getPackageName());
		startActivity(intent);
		finish();
	}

	@SuppressLint("NewApi")
	public void checkPermission(){

		if (isCheckPermission){
			// Below M, permissions are granted at install, so this step counts as a success.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				reqPermission(this);
			}else {
				onPermissionResult(true);
			}
		}else {
			logSdk("不检查权限，直接进入游戏");
			onPermissionResult(true);
		}

	}


	@SuppressLint("NewApi")
	private void reqPermission(Activity activity){

		try {
			needPermissionList.clear();
			for (String perm : permissions) {
				if(activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED){
					needPermissionList.add(perm);
				}
			}

			// When requesting, the outcome arrives later in onRequestPermissionsResult under
			// REQ_CODE. When nothing is missing, the game starts at once.
			if(needPermissionList.size() > 0){
				activity.requestPermissions(needPermissionList.toArray(new String[needPermissionList.size()]), REQ_CODE);
			}else {
				onPermissionResult(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private void onPermissionResult(boolean isSuccess){
		// A denial only shows a toast; the game starts either way.
		if(!isSuccess){
			Toast.makeText(this, "拒绝授权会影响游戏正常运行，请在应用设置中打开权限后重启游戏！", Toast.LENGTH_SHORT).show();
		}
		startGameActivity();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQ_CODE) {
			boolean isSuccess = true;
			for(int i=0;i<permissions.length;i++){
				// A single denied entry makes the whole result fail; for example, phone state
				// granted but storage denied gives false.
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
					isSuccess = false;
				}
			}
			onPermissionResult(isSuccess);
		}
	}


	private void saveAgree() {
		try {
			SharedPreferences sp = getSharedPreferences("ys_private", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("hasAgree", true);
			// commit() writes synchronously, so the flag is stored before the splash continues.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取隐私协议开关
	 *
	 * @return true 显示协议 false 不显示协议
	 */
	public boolean isShowPrivate(Activity activity) {

		// Defaults to showing the prompt, which is the outcome if any step below throws, for
		// example when the manifest has no meta-data at all.
		boolean isShow = true;
		try {
			SharedPreferences sp = activity.getSharedPreferences("ys_private", Context.MODE_PRIVATE);
			boolean hasAgree = sp.getBoolean("hasAgree", false);
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			isCheckPermission = appInfo.metaData.getBoolean("ys_check_permission", true);

			logSdk("权限申请议开关===="+isCheckPermission);
			if (!hasAgree) {
				// Both meta-data switches default to true when their key is absent.
				isShow = appInfo.metaData.getBoolean("ys_show_private", true);
				logSdk("隐私协议开关===="+isShow);
				if (!isShow) {
					LogUtil.warning("关闭隐私协议时，调用下onUserAgreePrivate");
					// With the prompt switched off, the SDK is told of agreement here, because the
					// agree button will never be tapped.
					YsSdk.getInstance().onUserAgreePrivate();
				}
			}else {
				isShow = false;
				// An agreement saved earlier also turns off the permission request on later
				// launches.
				isCheckPermission = false;
				logSdk("不进行权限申请====");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isShow;
	}


}
