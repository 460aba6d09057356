/*
 * Shows a settings screen that loads stored preferences into its views on creation and writes them
 * back later. The signature, holiday and health values are saved together, both when the signature
 * field loses focus and in onStop. The float-window flag is written at once on each click. The
 * one-key lock toggle does not come from preferences: it mirrors device-admin state, re-read on
 * every resume, and turning it on or off goes through FloatOneKeyLockActivity. The activity also
 * receives update-check results and either opens FloatUpdateActivity or shows a toast.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.background.UpdateListener;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.dialog.TimeDialog;
import com.zy.locker.domain.UpdateInfo;
import com.zy.locker.receiver.DevLockeAdminReceiver;
import com.zy.locker.util.ShortcutUtils;
import com.zy.locker.util.ViewUtils;

public class MenuSettingActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener,UpdateListener {

	private ImageView backButton;
	private RelativeLayout startTimeRow;
	private RelativeLayout endTimeRow;
	private RelativeLayout oneKeyRow;
	private RelativeLayout settingsRow;

	private ToggleButton holidayToggle;
	private ToggleButton oneKeyToggle;
	private ToggleButton healthToggle;
	private ToggleButton floatWindowToggle;

	private EditText signatureEdit;

	/**
	 * One dialog serves both start and end time; setEditingStartTime picks which one a show edits.
	 */
	private TimeDialog timeDialog;

	/**
	 * Both flags are read from preferences in loadSettings only to pre-check the toggles. Saving
	 * uses the toggles' checked state, not these fields.
	 */
	private boolean holidayEnabled = false;
	private boolean healthEnabled = false;

	// 管理员权限管理
	private DevicePolicyManager devicePolicyManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It must come before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_menu_settings_activity);
		// Views are found first, then listeners are bound, then stored values are applied.
		// setChecked does not invoke OnClickListener, so loading neither logs analytics nor writes
		// preferences.
		initViews();
		bindListeners();
		loadSettings();

	}

	private void initViews() {
		signatureEdit = (EditText) findViewById(R.id.et_settingssignature);
		settingsRow = (RelativeLayout) findViewById(R.id.rl_settingsto_activity);
		startTimeRow = (RelativeLayout) findViewById(R.id.ll_holidayremindstarttime);
		endTimeRow = (RelativeLayout) findViewById(R.id.ll_holidayremindendtime);
		oneKeyRow = (RelativeLayout) findViewById(R.id.rl_onekeyscreenlockseton);
		holidayToggle = (ToggleButton) findViewById(R.id.tb_holidayremindison);
		floatWindowToggle = (ToggleButton)findViewById(R.id.tb_floatwindowon);
		oneKeyToggle = (ToggleButton) findViewById(R.id.tb_onekeyscreenlockon);
		healthToggle = (ToggleButton) findViewById(R.id.tb_healthstatuson);
		backButton = (ImageView) findViewById(R.id.iv_settingsspace_return_button);

	}

	private void bindListeners() {
		signatureEdit.setOnFocusChangeListener(this);
		settingsRow.setOnClickListener(this);
		startTimeRow.setOnClickListener(this);
		endTimeRow.setOnClickListener(this);
		oneKeyRow.setOnClickListener(this);
		holidayToggle.setOnClickListener(this);
		floatWindowToggle.setOnClickListener(this);
		oneKeyToggle.setOnClickListener(this);
		healthToggle.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void loadSettings() {
		// One dialog is created per activity and dismissed in onDestroy.
		timeDialog = new TimeDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		timeDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		signatureEdit.setText(LockerPrefs.getInstance(this).getString(
				"signatrue", ""));
		holidayEnabled = LockerPrefs.getInstance(this).getBoolean(
				"isopenholiday", false);
		if (holidayToggle != null) {
			// Only true is applied. A stored false leaves the toggle in its layout default.
			if (holidayEnabled) {
				holidayToggle.setChecked(true);
			}
		}
		healthEnabled = LockerPrefs.getInstance(this).getBoolean(
				"isopenhealth", false);
		if (healthToggle != null) {
			if (healthEnabled) {
				healthToggle.setChecked(true);
			}
		}
		// With no stored value the float window counts as enabled.
		boolean isFloatWindowEnable = LockerPrefs.getInstance(this).getBoolean("isOpenFloatWindow", true);
		floatWindowToggle.setChecked(isFloatWindowEnable);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_settingsto_activity:
			Intent settingIntent = new Intent(this, SettingActivity.class);
			startActivity(settingIntent);
			break;
		case R.id.rl_onekeyscreenlockseton:
			// performClick flips the toggle and then runs the tb_onekeyscreenlockon case below, so
			// tapping the row behaves like tapping the toggle.
			oneKeyToggle.performClick();
			break;
		case R.id.ll_holidayremindstarttime:
			timeDialog.setEditingStartTime(true);
			timeDialog.show();
			break;
		case R.id.ll_holidayremindendtime:
			timeDialog.setEditingStartTime(false);
			timeDialog.show();
			break;
		case R.id.tb_onekeyscreenlockon:
			// isChecked already holds the new state after the click.
			if (oneKeyToggle.isChecked()) {
				// 激活DeviceAdmin
				if (!devicePolicyManager.isAdminActive(DevLockeAdminReceiver.getAdminComponent(this))) {
					Intent i = new Intent();
		        	i.setClass(this, FloatOneKeyLockActivity.class);
		        	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	startActivity(i);
		        }
				String shortCutName = this.getResources().getString(R.string.app_shortcut_onekeylock);
				if(!ShortcutUtils.hasShortcut(this, shortCutName)){
					ShortcutUtils.addShortcut(this, shortCutName, R.drawable.onekey_icon, LogoActivity.class);
				}
				AnalyticsHelper.onEvent(this, "OneKeyLockScreen", "true");
				
			} else {
				// Turning off does something only while admin is active. It logs the event and
				// opens FloatOneKeyLockActivity with is_enable_OKLS set to false. Otherwise
				// nothing happens.
				if(devicePolicyManager.isAdminActive(DevLockeAdminReceiver.getAdminComponent(this))){
					AnalyticsHelper.onEvent(this, "OneKeyLockScreen", "false");
					Intent i = new Intent();
		        	i.setClass(this, FloatOneKeyLockActivity.class);
		        	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	i.putExtra("is_enable_OKLS", false);
		        	startActivity(i);
				}
			}
			
			break;
		case R.id.tb_holidayremindison:
			if (holidayToggle.isChecked()) {
				AnalyticsHelper.onEvent(this, "HolidayRemind", "true");
			} else {
				AnalyticsHelper.onEvent(this, "HolidayRemind", "false");
			}
			break;
		case R.id.tb_floatwindowon:
			// This flag is saved here at once. saveSettings never writes it.
			if(floatWindowToggle.isChecked()){
				LockerPrefs.getInstance(getApplicationContext()).putBoolean("isOpenFloatWindow", true);
			}else{
				LockerPrefs.getInstance(getApplicationContext()).putBoolean("isOpenFloatWindow", false);
			}
			break;
		case R.id.iv_settingsspace_return_button:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus on the signature field saves the signature and also both toggle states.
		if (!hasFocus)
			saveSettings();
	}

	private void saveSettings() {
		// All three keys are taken from the current view state, so whatever the toggles show at
		// that moment is what gets stored.
		LockerPrefs.getInstance(this).putString(
				"signatrue",
				signatureEdit.getText().toString());
		LockerPrefs.getInstance(this).putBoolean(
				"isopenholiday",
				holidayToggle.isChecked());
		LockerPrefs.getInstance(this).putBoolean(
				"isopenhealth",
				healthToggle.isChecked());

	}

	@Override
	public void onStop() {
		super.onStop();
		// Saving here keeps edits made without a focus change, for example when the user leaves
		// with the back button.
		saveSettings();
	}

	@Override
	public void onUpdateChecked(UpdateInfo info) {
		// The result is compared with a fixed version string. Only a newer result opens
		// FloatUpdateActivity, passing title, description and APK URL as extras. Any other result
		// shows a toast.
		if(info.isNewerThan("1.0.6")){
			Intent i = new Intent();
			i.setClass(MenuSettingActivity.this, FloatUpdateActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("UPDATE_APK_TITLE", info.getTitle());
			i.putExtra("UPDATE_APK_DESC", info.getDesc());
			i.putExtra("UPDATE_APK_URL", info.getApkurl());
			startActivity(i);
		}else{
			Toast.makeText(MenuSettingActivity.this, "您当前已经是最新版本了", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onUpdateCheckFailed() {
		Toast.makeText(MenuSettingActivity.this, "检查失败", Toast.LENGTH_SHORT).show();	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is re-read on every resume, so the toggle matches admin state after returning from
		// FloatOneKeyLockActivity or from system settings.
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		oneKeyToggle.setChecked(devicePolicyManager.isAdminActive(
				DevLockeAdminReceiver.getAdminComponent(this)));
		AnalyticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Views are released and the dialog is dismissed before super.onDestroy.
		ViewUtils.releaseView(findViewById(R.id.root_container_menusettingactivity));
		timeDialog.dismiss();
		super.onDestroy();
	}
	
}
