/*
 * Shows an update prompt whose title, description and download URL come from intent extras,
 * reusing the one-tap lock dialog layout. Confirm starts LockerDownloadService with the URL, the
 * temp file name locker.temp and the DownApkAction action, then closes the page. Cancel just
 * closes it.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.download.LockerDownloadService;
import com.zy.locker.util.ViewUtils;

public class FloatUpdateActivity extends Activity implements OnClickListener{
	
	private TextView titleView;
	private TextView descView;
	private Button cancelButton;
	private Button confirmButton;
	String updateTitle;
	String updateDesc;
	/**
	 * Filled in onCreate before initViews, which shows the title and description; a missing extra
	 * leaves the field null.
	 */
	String updateUrl;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The one-tap lock layout is reused, so the same view ids serve as title, message and
		// buttons.
		setContentView(R.layout.activity_onekeylock);
		updateTitle = getIntent().getStringExtra("UPDATE_APK_TITLE");
		updateDesc = getIntent().getStringExtra("UPDATE_APK_DESC");
		updateUrl = getIntent().getStringExtra("UPDATE_APK_URL");
		initViews();
	}
	
	private void initViews(){
		this.titleView = (TextView)findViewById(R.id.dialg_title);
		this.titleView.setText(updateTitle);
		this.descView = (TextView)findViewById(R.id.dialg_message);
		this.descView.setText(updateDesc);
		this.cancelButton = (Button)findViewById(R.id.button_dialg_cancel);
		this.cancelButton.setOnClickListener(this);
		this.confirmButton = (Button)findViewById(R.id.button_dialg_confirm);
		this.confirmButton.setOnClickListener(this);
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
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("url", updateUrl);
			bundle.putString("tempApkName", "locker.temp");
			intent.putExtras(bundle);
			intent.setAction("com.zy.locker.DownApkAction");
			intent.setClass(FloatUpdateActivity.this,
					LockerDownloadService.class);
			startService(intent);
			// The page closes right after starting the service, so the download runs without it.
			finish();
			break;
		}
		}
	}
}
