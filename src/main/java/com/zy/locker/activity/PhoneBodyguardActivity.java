/*
 * Settings screen for the phone guard and its shortcut. onResume reflects the stored guard flag
 * and whether a password and email are saved. The guard toggle never changes state directly:
 * switching it on opens GuardDialog, and switching it off starts UnlockGesturePasswordActivity
 * with the "close" action. A BodyguardCloseListener is placed in that activity's static
 * gestureConfig field at creation and removed when this screen is destroyed. The shortcut toggle
 * writes is_open_phone_shortcut straight to LockerPrefs.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.dialog.GuardDialog;

/*
 * 手机保镖主界面
 */
public class PhoneBodyguardActivity extends Activity implements View.OnClickListener{
	
	private ImageView backButton;
	
	 private ToggleButton shortcutToggle;
	 private TextView shortcutStatusText;
	
	GuardDialog guardDialog;
	ToggleButton guardToggle;
	TextView statusText;
	TextView setupText;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phonebodyguardactivity);
		
		setUnlockCallback();
		initViews();
		bindListeners();
        
        	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are read again on every resume, so changes made in the dialog or on the
		// gesture screen show up on return.
		boolean phoneBodyguard = LockerPrefs.getInstance(this).getBoolean("is_open_phonebodyguard", false);
    	if(phoneBodyguard){
    		guardToggle.setChecked(true);
    		statusText.setText("已开启手机保镖");
    	}else{
    		guardToggle.setChecked(false);
    		statusText.setText("已关闭手机保镖");
    	}
    	boolean has_setPassword = LockerPrefs.getInstance(this).getBoolean("phoneBodyguard_Password", false);
    	// The "set again" wording needs both the password flag and a non-empty stored email.
    	if(has_setPassword && !TextUtils.isEmpty(LockerPrefs.getInstance(this).getString("phoneBodyguard_Email", ""))){
    		setupText.setText("重新设置邮箱与防盗密码");
    	}else{
    		setupText.setText("设置邮箱与防盗密码");
    	}
        AnalyticsHelper.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		 AnalyticsHelper.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static hook lets go of this screen once it is gone.
		if (UnlockGesturePasswordActivity.gestureConfig instanceof BodyguardCloseListener
				&& ((BodyguardCloseListener) UnlockGesturePasswordActivity.gestureConfig).activity == this) {
			UnlockGesturePasswordActivity.gestureConfig = null;
		}
	}
	public void  setUnlockCallback() {
		// This is a static field, so the most recently created instance's listener is the one
		// UnlockGesturePasswordActivity holds, until that instance is destroyed.
		UnlockGesturePasswordActivity.gestureConfig = new BodyguardCloseListener(this);
	}
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		statusText = (TextView) findViewById(R.id.guard_status_text);
		guardToggle = (ToggleButton) findViewById(R.id.guard_toggle);
		shortcutStatusText = (TextView) findViewById(R.id.shortcut_status_text);
		shortcutToggle = (ToggleButton) findViewById(R.id.shortcut_toggle);
		setupText = (TextView) findViewById(R.id.setup_alarm_text);
		initGuardDialog();
	}
    /**
     * Centres the dialog and gives it an animation. BodyguardToggleListener is its callback.
     */
    public void initGuardDialog() {
    	guardDialog = new GuardDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		Window dialogWindow = guardDialog.getWindow(); 
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialog_anim_style_01);
		guardDialog.setCallback(new BodyguardToggleListener(this));
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		guardToggle.setOnClickListener(this);
		shortcutToggle.setOnClickListener(this);
		setupText.setOnClickListener(this);
		// If the key is unset, the shortcut counts as on.
		boolean is_open_shortcut = LockerPrefs.getInstance(this).getBoolean("is_open_phone_shortcut",true);
		if(is_open_shortcut){
			shortcutToggle.setChecked(true);
			shortcutStatusText.setText("已开启手机保镖快捷方式");
		}else{
			shortcutToggle.setChecked(false);
			shortcutStatusText.setText("已关闭手机保镖快捷方式");
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
        // onResume runs after this and sets the toggle and status text again from preferences.
        if(UnlockGesturePasswordActivity.isPatternReady){
        	statusText.setText("已关闭手机保镖");
        	guardToggle.setChecked(false);
        }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.back:
			finish();
			break;
		case R.id.guard_toggle:
			// A ToggleButton flips its state before onClick runs, so each branch first puts the
			// previous state back and leaves the real change to the dialog or the gesture screen.
			if(guardToggle.isChecked()){
				statusText.setText("已关闭手机保镖");
	        	guardToggle.setChecked(false);
	        	guardDialog.show();
			}else{
				statusText.setText("已开启手机保镖");
	        	guardToggle.setChecked(true);
	        	Intent enableIntent = new Intent();
	 			enableIntent.setClass(this, UnlockGesturePasswordActivity.class);
	 			enableIntent.setAction("close");
	 			startActivity(enableIntent);
			}
			break;	
		case R.id.shortcut_toggle:
			if(shortcutToggle.isChecked()){
				 shortcutStatusText.setText("已开启手机保镖快捷方式");
				 // Saved at once through the application context; no confirmation step is
				 // involved.
				 LockerPrefs.getInstance(getApplicationContext()).putBoolean("is_open_phone_shortcut", true);
			}else{
				 shortcutStatusText.setText("已关闭手机保镖快捷方式");
				 LockerPrefs.getInstance(getApplicationContext()).putBoolean("is_open_phone_shortcut", false);
			}
			break;
		case R.id.setup_alarm_text:
			guardDialog.show();
			break;
			default:
				break;
		}
		
	}
}
