/*
 * Tutorial screen that fills five step labels from string resources and closes when the back icon
 * is tapped. It reports to analytics on resume and pause, and it recycles its view tree before
 * being destroyed.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.util.ViewUtils;

/**
 * 设置教程
 */
public class SetTutorialActivity extends Activity implements View.OnClickListener{
	
	private ImageView backButton;
	private TextView step1Text;
	private TextView step2Text;
	private TextView step3Text;
	private TextView step4Text;
	private TextView step5Text;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The step texts are all set from the step_1 to step_5 string resources.
		setContentView(R.layout.activity_settutorialactivity);
		
		backButton = (ImageView) findViewById(R.id.iv_set_question_back);
		backButton.setOnClickListener(this);
		step1Text = (TextView) findViewById(R.id.step_1);
		step2Text = (TextView) findViewById(R.id.step_2);
		step3Text = (TextView) findViewById(R.id.step_3);
		step4Text = (TextView) findViewById(R.id.step_4);
		step5Text = (TextView) findViewById(R.id.step_5);
		
		step1Text.setText(getResources().getString(R.string.step_1));
		step2Text.setText(getResources().getString(R.string.step_2));
		step3Text.setText(getResources().getString(R.string.step_3));
		step4Text.setText(getResources().getString(R.string.step_4));
		step5Text.setText(getResources().getString(R.string.step_5));
 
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
		// Runs before super.onDestroy so that the root layout can still be found for recycling.
		View rootView = findViewById(R.id.rl_set_question_layout);
		ViewUtils.recycleView(rootView);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// The back icon is the only view with a click handler, so other ids fall through.
		switch (v.getId()) {
		//返回
		case R.id.iv_set_question_back:
			finish();
			break;	
			default:
				break;
		}
		
	}
}
