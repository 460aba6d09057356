/*
 * Hosts four fragments inside one ViewFlipper and switches between them from a tab RadioGroup.
 * initViews adds the calendar, note, wallpaper and music fragments in that order, and
 * onCheckedChanged maps each tab to a fixed child index, so the two must stay in step. On creation
 * the activity may first open SettingActivity and always broadcasts a USERSTART action. It also
 * publishes its SurfaceView through a static field, which onDestroy clears only if no newer
 * instance has replaced it.
 */
package com.zy.locker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.util.ViewUtils;

@SuppressLint({ "NewApi" })
public class MainActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup tabGroup;
	private ViewFlipper viewFlipper;
	private NoteFragment noteFragment;
	CalendarFragment calendarFragment;
	private WallpaperFragment wallpaperFragment;
	private MusicFragment musicFragment;
	// Static, so it holds the surface of the most recently created MainActivity until that one is
	// destroyed.
	public static SurfaceView surfaceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra defaults to false. SettingActivity is started before setContentView, so the
		// main layout is still built and sits beneath the settings screen.
		final boolean firstRun = getIntent().getBooleanExtra(
				"IS_FIRST_RUN", false);
		if (firstRun) {
			openSettings();
		}
		setContentView(R.layout.activity_main);

		initViews();
		// This runs after initViews because tabGroup and its listener must exist. check() fires
		// onCheckedChanged, which shows child 3, the music fragment.
		if ("com.zy.locker.skipMusicFragment".equals(getIntent().getAction())) tabGroup.check(R.id.rb_mainsettings); // the music notification's tap
		Intent userStartIntent = new Intent();
		userStartIntent.setAction("com.zy.locker.USERSTART");
		this.sendBroadcast(userStartIntent);
	}

	private void initViews() {
		viewFlipper = (ViewFlipper) findViewById(R.id.vf_mainstatuscontent);
		tabGroup = (RadioGroup) findViewById(R.id.rg_maintab);
		final RadioButton radioButton = (RadioButton) findViewById(R.id.rb_mainhome);
		final FragmentTransaction fragTrans = getSupportFragmentManager()
				.beginTransaction();
		// Only the calendar fragment is handed the flipper and the home tab button, so it can
		// drive them directly.
		calendarFragment = new CalendarFragment(viewFlipper, radioButton);
		noteFragment = new NoteFragment();
		wallpaperFragment = new WallpaperFragment();
		musicFragment = new MusicFragment();
		// Add order sets the flipper child indexes used in onCheckedChanged: calendar 0, note 1,
		// wallpaper 2, music 3.
		fragTrans.add(R.id.vf_mainstatuscontent, calendarFragment);
		fragTrans.add(R.id.vf_mainstatuscontent, noteFragment);
		fragTrans.add(R.id.vf_mainstatuscontent, wallpaperFragment);
		fragTrans.add(R.id.vf_mainstatuscontent, musicFragment);
		// The commit is allowed even if state was already saved, and the fragment views attach
		// asynchronously after onCreate continues.
		fragTrans.commitAllowingStateLoss();
		tabGroup.setOnCheckedChangeListener(this);

		noteFragment.setListener(new MainRefreshCallback(this));
		// This overwrites any reference left by an earlier MainActivity instance.
		surfaceView = (SurfaceView)findViewById(R.id.surface);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_maintabpage:
			viewFlipper.setDisplayedChild(0);
			break;
		case R.id.rb_mainhome:
			viewFlipper.setDisplayedChild(1);
			break;
		case R.id.rb_mainstatus:
			viewFlipper.setDisplayedChild(2);
			break;
		case R.id.rb_mainsettings:
			viewFlipper.setDisplayedChild(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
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
		super.onDestroy();
		// The reference is compared with this activity's own view. A newer instance's surface, set
		// in its initViews, is left in place.
		if (surfaceView == findViewById(R.id.surface)) {
			surfaceView = null;
		}
		ViewUtils.releaseView(findViewById(R.id.root_container_mainactivity));
	}

	@Override
	public void onAttachedToWindow() {
		// Only below Ice Cream Sandwich is the window type set to a keyguard dialog, and it
		// happens before super attaches the window.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		}
		super.onAttachedToWindow();
	}

	private void openSettings() {
		startActivity(new Intent(MainActivity.this, SettingActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
