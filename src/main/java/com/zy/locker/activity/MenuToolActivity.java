/*
 * Shows a menu of tool rows, each of which starts one activity: compass, dustbin list, memo or
 * phone bodyguard. The back image finishes the activity. initViews finds each row and binds this
 * activity as its click listener, and onClick picks the destination by view id. Resume and pause
 * are reported to AnalyticsHelper, and onDestroy releases the root view before the superclass
 * tears down.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.util.ViewUtils;

public class MenuToolActivity extends Activity implements View.OnClickListener {



	private ImageView backButton;
	private RelativeLayout compassRow;
	private RelativeLayout bodyguardRow;
	private RelativeLayout dushBoxRow;
	private RelativeLayout memoRow;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It must be called before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_menu_tool_activity);

		initViews();

	}
	private void initViews(){


		compassRow = (RelativeLayout) findViewById(R.id.rl_compasswiew_to_activity);
		compassRow.setOnClickListener(this);
		dushBoxRow = (RelativeLayout) findViewById(R.id.rl_dushboxtolist_activity);
		dushBoxRow.setOnClickListener(this);
		memoRow = (RelativeLayout) findViewById(R.id.rl_memotolist_activity);
		memoRow.setOnClickListener(this);
		bodyguardRow = (RelativeLayout) findViewById(R.id.rl_mguardtolist_activity);
		bodyguardRow.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.iv_toolsspace_return_button);
		backButton.setOnClickListener(this);


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.convenience_options, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_compasswiew_to_activity:
			Intent intent = new Intent(this, CompassActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_dushboxtolist_activity:
			Intent dustbinIntent = new Intent(this, DushBoxActivity.class);
			startActivity(dustbinIntent);
			break;
		case R.id.rl_memotolist_activity:
			Intent memoIntent = new Intent();
			memoIntent.setClass(this, ShowMemoActivity.class);
			// The memo screen is opened with type "write". The other rows start their activities
			// with no extras.
			memoIntent.putExtra("type", "write");
			startActivity(memoIntent);
			break;
		case R.id.rl_mguardtolist_activity:
			Intent bodyguardIntent = new Intent(this, PhoneBodyguardActivity.class);
			startActivity(bodyguardIntent);
			break;
		case R.id.iv_toolsspace_return_button:
			finish();
			break;
		default:
			break;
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
		// The root container is released before super.onDestroy.
		ViewUtils.releaseView(findViewById(R.id.root_container_menutoolactivity));
		super.onDestroy();
	}


}
