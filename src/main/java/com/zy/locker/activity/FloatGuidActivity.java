/*
 * Shows a message passed in the intent extra com.zy.locker.message and closes when the cancel
 * button is tapped. It reports resume and pause to AnalyticsHelper and releases the root view
 * through ViewUtils on destroy.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.util.ViewUtils;

public class FloatGuidActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_float_guid);
		TextView messages = (TextView)findViewById(R.id.guid_massage_text);
		// When the extra is missing, the text view gets null and shows empty text.
		messages.setText(getIntent().getStringExtra("com.zy.locker.message"));
		View cancelButton = findViewById(R.id.cancel_guid_button);
		cancelButton.setOnClickListener(new FinishOnClickListener(this));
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
		ViewUtils.recycleView(findViewById(R.id.guid_dialg_congfirm_root));
		super.onDestroy();
	}
    

}
