/*
 * Confirms turning one-tap screen lock on or off, chosen by the is_enable_OKLS extra, which
 * defaults to on. In enable mode the confirm button opens the system device-admin activation
 * screen for DevLockeAdminReceiver, and the page closes when that screen returns. In disable mode
 * it removes the admin if it is active and closes at once. The cancel button just closes the page.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.receiver.DevLockeAdminReceiver;
import com.zy.locker.util.ViewUtils;

/**
 * 一键锁屏的确认页面
 *
 */
public class FloatOneKeyLockActivity extends Activity implements OnClickListener{

	private TextView titleText;
	private TextView messageText;
	private Button cancelButton;
	private Button confirmButton;
    private ComponentName adminComponent;  
    private DevicePolicyManager policyManager = null;  
    
    /**
     * True shows the enable texts and asks for activation; false shows the disable texts and drops
     * the admin.
     */
    private boolean enableMode = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onekeylock);
		// Read before initViews, which picks the dialog texts from it.
		this.enableMode = getIntent().getBooleanExtra("is_enable_OKLS",true);
		this.initViews();
        // Built once so the disable branch can pass it to removeActiveAdmin.
        this.adminComponent = new ComponentName(FloatOneKeyLockActivity.this,
        		DevLockeAdminReceiver.class);
        this.policyManager = (DevicePolicyManager)getSystemService(
        		Context.DEVICE_POLICY_SERVICE);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		titleText = (TextView)findViewById(R.id.dialg_title);
		messageText = (TextView)findViewById(R.id.dialg_message);
		cancelButton = (Button)findViewById(R.id.button_dialg_cancel);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button)findViewById(R.id.button_dialg_confirm);
		confirmButton.setOnClickListener(this);
		if ( this.enableMode ){
			titleText.setText("启用一键锁屏");
			messageText.setText("使用一键锁屏需要对设备进行激活");
			cancelButton.setText("  暂不启用   ");
			confirmButton.setText("  立即启用  ");
		} else {
			titleText.setText("关闭一键锁屏");
			messageText.setText("          是否关闭一键锁屏");
			cancelButton.setText("  暂不关闭  ");
			confirmButton.setText("  立即关闭  ");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		ViewUtils.recycleView(findViewById(R.id.dialog_confirm_root));
		super.onDestroy();
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_dialg_cancel:{
			finish();
			break;
		}
		case R.id.button_dialg_confirm:{
			if ( this.enableMode ){
				requestAdminActivation();
			} else {
				// removeActiveAdmin is called only while the admin is active; either way the page
				// closes.
				if ( this.policyManager.isAdminActive(
					DevLockeAdminReceiver.getAdminComponent(this) )){
					this.policyManager.removeActiveAdmin(
						this.adminComponent);				
				}
				finish();
			}
			break;
		}
		}
	}	
	
	/**
	 * 激活设备
	 */
	private void requestAdminActivation(){
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
				DevLockeAdminReceiver.getAdminComponent(this));
    	intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
    						"注册此组件后才能拥有锁屏功能");
    	// Request code 100 is not checked in onActivityResult, which handles any returned result.
    	startActivityForResult(intent,100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only RESULT_OK shows the success toast; a cancel or any other result just closes the
		// page.
		if (resultCode == Activity.RESULT_OK){
			Toast.makeText(this, "激活成功",Toast.LENGTH_LONG).show();
			finish();
		} else {
			finish();
		}
	}
	
}
