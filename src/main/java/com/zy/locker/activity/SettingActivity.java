/*
 * Shows a setup guide whose step buttons open system screens, each followed by FloatGuidActivity
 * with a hint text under the extra key "com.zy.locker.message". onCreate picks one of three modes
 * (MIUI V5, MIUI V6, manual), sets the two mode flags and relabels the views to match. onClick
 * reads those flags to decide which screen each step opens. The flags are set only in onCreate, so
 * every click sees the mode chosen at creation. The help button builds a dialog whose buttons use
 * listener objects built with this activity.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.dialog.ScreenFitDialog;
import com.zy.locker.util.AppUtils;
import com.zy.locker.util.ViewUtils;

import java.io.File;

/**
 * 设置引导页面
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	// 返回
	private ImageView backButton;
	// 标题
	private TextView titleText;
	// 状态信息
	private TextView statusText;
	// 第一步描述
	private TextView firstHint;
	// 第二步描述
	private TextView thirdHint;
	// 第一步按钮
	private Button step1Button;
	// 第二步按钮
	private Button step2Button;
	// 第三步按钮
	private Button step3Button;
	// 帮助按钮
	private Button helpButton;
	// 是否MIUI直接引导模式
	private boolean isMiuiV5Mode = false;
	// 是否MIUI 6引导模式
	private boolean isMiuiV6Mode = false;
	
	/**
	 * Replaced by a new dialog on each help click; earlier instances are not kept anywhere.
	 */
	ScreenFitDialog helpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because they look up views
		// inside it; before this they would return null and the setOnClickListener calls would
		// throw.
		setContentView(R.layout.setting_view);

		backButton = (ImageView) findViewById(R.id.setting_back_btn);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.setting_title);
		statusText = (TextView) findViewById(R.id.setting_complete_text);
		step1Button = (Button) findViewById(R.id.setting_create_password_btn);
		step1Button.setOnClickListener(this);
		firstHint = (TextView) findViewById(R.id.setting_create_password_hint);
		step2Button = (Button) findViewById(R.id.setting_open_usb_btn);
		step2Button.setOnClickListener(this);
		thirdHint = (TextView) findViewById(R.id.setting_open_usb_hint);
		step3Button = (Button) findViewById(R.id.setting_enable_bodyguard_btn);
		step3Button.setOnClickListener(this);
		helpButton = (Button) findViewById(R.id.setting_help_btn);
		helpButton.setOnClickListener(this);

		// The V5 check runs first, so a device for which both checks return true takes the V5
		// path, and isMiuiV6Mode stays false.
		if (AppUtils.isMiuiV5()) {
			// 是MIUI系统，开启了直接引导模式
			isMiuiV5Mode = true;
			// The status text is made visible only in the two MIUI modes; the manual mode hides it
			// but keeps its space (INVISIBLE).
			statusText.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.setting_user_title_miui));
			step1Button.setText(getResources().getString(R.string.setting_miui_button1));
			firstHint.setText(getResources().getString(R.string.setting_miui_hint1));
			step2Button.setText(getResources().getString(R.string.setting_miui_button2));
			thirdHint.setText(getResources().getString(R.string.setting_miui_hint2));
			step3Button.setText(getResources().getString(R.string.setting_miui_button3));
		} else if (AppUtils.isMiuiV6()) {
			// 是MIUI 6系统
			isMiuiV6Mode = true;
			statusText.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.setting_user_title_miui));
			step1Button.setText(getResources().getString(R.string.setting_miui_button1));
			firstHint.setText(getResources().getString(R.string.setting_miui_hint1));
			step2Button.setText(getResources().getString(R.string.setting_miui_button2));
			thirdHint.setText(getResources().getString(R.string.setting_miui_hint2));
			step3Button.setText(getResources().getString(R.string.setting_miui_button3));
		} else {
			// 用户手动引导模式
			isMiuiV5Mode = false;
			statusText.setVisibility(View.INVISIBLE);
			titleText.setText(getResources().getString(R.string.setting_user_title));
			step1Button.setText(getResources().getString(R.string.setting_user_button1));
			firstHint.setText(getResources().getString(R.string.setting_user_hint1));
			step2Button.setText(getResources().getString(R.string.setting_user_button2));
			// The third step is hidden with GONE, so its space collapses and its button can never
			// be clicked in this mode.
			thirdHint.setVisibility(View.GONE);
			step3Button.setVisibility(View.GONE);
			
			// The manual mode stores "IsSetting" as true as soon as the page is created, while the
			// MIUI modes store it only when step one is clicked.
			LockerPrefs.getInstance(getApplicationContext()).putBoolean("IsSetting", true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics calls are paired: onResume here, onPause below.
		AnalyticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The view tree is recycled before super.onDestroy, while the root view can still be
		// found.
		ViewUtils.recycleView(findViewById(R.id.setting_root_view));
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view ID; the mode flags then pick the target inside each step.
		if (v.getId() == R.id.setting_create_password_btn) {
			// In MIUI V5, step one opens this app's details page, starts the floating hint after
			// it and records "IsSetting" as true.
			if (isMiuiV5Mode) {
				// 引导到应用设置列表>本程序上
				AppUtils.openAppDetails(this, getPackageName());
				
				// 启动提示的悬浮窗
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, FloatGuidActivity.class);
				intent.putExtra("com.zy.locker.message", getResources().getString(R.string.float_guide_message_miui1));
				startActivity(intent);
				
				LockerPrefs.getInstance(getApplicationContext()).putBoolean("IsSetting", true);
			}else if(isMiuiV6Mode){
				// 引导到应用设置列表>本程序上
				AppUtils.openAppDetails(this, getPackageName());
				
				// 启动提示的悬浮窗
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, FloatGuidActivity.class);
				intent.putExtra("com.zy.locker.message", getResources().getString(R.string.float_guide_message_miui6_1));
				startActivity(intent);
				
				LockerPrefs.getInstance(getApplicationContext()).putBoolean("IsSetting", true);
			} else {
				// 引导到系统设置界面
				Intent intent = new Intent("/");
				// The lock-choice screen is addressed by explicit package and class name, so this
				// launch depends on that activity existing in the system settings app.
				ComponentName cm = new ComponentName(
						"com.android.settings",
						"com.android.settings.ChooseLockGeneric");
				intent.setComponent(cm);
				startActivity(intent);

				// 启动提示的悬浮窗
				Intent hintIntent = new Intent();
				hintIntent.setClass(SettingActivity.this, FloatGuidActivity.class);
				hintIntent.putExtra("com.zy.locker.message", getResources().getString(R.string.float_guide_message_user1));
				startActivity(hintIntent);
			}
		} else if (v.getId() == R.id.setting_open_usb_btn) {
			// Both MIUI modes share this step: open the developer settings screen and show the
			// common hint.
			if (isMiuiV5Mode || isMiuiV6Mode) {
				// 开始引导USB调试
				startActivity(new Intent(
						android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));

				// 启动提示的悬浮窗
				Intent hintIntent = new Intent();
				hintIntent.setClass(SettingActivity.this, FloatGuidActivity.class);
				hintIntent.putExtra("com.zy.locker.message", getResources().getString(R.string.float_guide_message_common1));
				startActivity(hintIntent);
			} else {
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this,
						SetTutorialActivity.class);
				// Only the step two launch adds this extra as true; the step three launch in
				// manual mode omits it, and that is how the tutorial can tell the two apart.
				intent.putExtra("com.zy.locker.activity.SetCourseActivity", true);
				startActivity(intent);
			}

		} else if (v.getId() == R.id.setting_enable_bodyguard_btn) {
			// Step three has different targets per mode: the app details page for V5, the security
			// centre for V6 and the tutorial otherwise.
			if (isMiuiV5Mode) {
				// 引导到应用设置列表>本程序上
				AppUtils.openAppDetails(this, getPackageName());
				
				// 启动提示的悬浮窗
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, FloatGuidActivity.class);
				intent.putExtra("com.zy.locker.message", getResources().getString(R.string.float_guide_message_miui2));
				startActivity(intent);
			} else if(isMiuiV6Mode){
				// 启动MIUI安全中心
				if(isPackageInstalled("com.miui.securitycenter")){
					startActivity(getPackageManager().getLaunchIntentForPackage("com.miui.securitycenter"));// 在MIUI中通过Intent启动另一个应用
					
					// 启动提示的悬浮窗
					Intent intent = new Intent();
					intent.setClass(SettingActivity.this, FloatGuidActivity.class);
					intent.putExtra("com.zy.locker.message", getResources().getString(R.string.float_guide_message_miui6_2));
					startActivity(intent);
				}
			}else {
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this,
						SetTutorialActivity.class);
				startActivity(intent);
			}
		} else if(v.getId() == R.id.setting_help_btn){
			// Builds and shows a new help dialog on every click.
			showHelpDialog();
		} else if(v.getId() == R.id.setting_back_btn){
			// The back button only finishes this activity.
			finish();
		}
	}
	
	// 显示帮助对话框
	public void showHelpDialog(){
		// The dialog is sized to the screen width before its content is set.
		helpDialog = new ScreenFitDialog(SettingActivity.this, R.style.Theme_dialog);
		helpDialog.resizeToScreenWidth(SettingActivity.this);
		helpDialog.setContentView(R.layout.dialog_confirm_setting);
		TextView titleText = (TextView) helpDialog.findViewById(R.id.dialog_top_title);
		// Only MIUI V5 gets the MIUI title; MIUI V6 and manual mode both get the user title.
		if(isMiuiV5Mode){
			titleText.setText(R.string.dialog_title_setting_miui);
		}else {
			titleText.setText(R.string.dialog_title_setting_user);
		}
		((TextView)helpDialog.findViewById(R.id.dialog_content_view)).setText(R.string.dialog_setting_continue);
		Button continueBtn = (Button) helpDialog.findViewById(R.id.dialog_continue_btn);
		continueBtn.setText(R.string.dialog_onece_continue);
		// The continue button gets a DismissDialogListener and the exit button a
		// DismissAndFinishListener, both built with this activity.
		continueBtn.setOnClickListener(new DismissDialogListener(this));
		Button exitBtn = (Button) helpDialog.findViewById(R.id.dialog_exit_btn);
		exitBtn.setText(R.string.dialog_exit);
		exitBtn.setOnClickListener(new DismissAndFinishListener(this));
		helpDialog.show();
	}
	
	/**
	 * 判断指定包名的应用程序是否安装
	 * 
	 * @param packageName 包名
	 * @return true，已经安装；false，未安装
	 */
	private boolean isPackageInstalled(String packageName) {
		// Checks whether the app's data directory path exists; for example,
		// "com.miui.securitycenter" gives "/data/data/com.miui.securitycenter".
		File file = new File("/data/data/" + packageName);
		return file.exists();
	}
}
