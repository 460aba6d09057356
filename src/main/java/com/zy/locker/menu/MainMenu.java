/*
 * Builds the app's left sliding menu over the host activity and routes taps on its items. The
 * constructor configures the menu, attaches it and inflates its layout before calling initViews,
 * whose findViewById calls need that layout. Taps open activities, open the feedback screen,
 * finish the host, or start an UpdateCheckTask whose result comes back to this object through
 * onUpdateChecked or onUpdateCheckFailed. The context must be an Activity, since it is cast to
 * one.
 */
package com.zy.locker.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.zy.locker.R;
import com.zy.locker.activity.AboutDevelopmentActivity;
import com.zy.locker.activity.DismissTimeActivity;
import com.zy.locker.activity.FloatUpdateActivity;
import com.zy.locker.activity.MenuSettingActivity;
import com.zy.locker.activity.MenuToolActivity;
import com.zy.locker.background.UpdateCheckTask;
import com.zy.locker.background.UpdateListener;
import com.zy.locker.config.AppConfig;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.domain.UpdateInfo;

import jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MainMenu extends SlidingMenu implements View.OnClickListener, UpdateListener {
	private Context context;

	private RelativeLayout settingsItem, lockItem, dismissTimeItem, feedbackItem, exitItem, updateItem,
			aboutItem, toolsItem;

	private FeedbackAgent feedbackAgent;

	public MainMenu(Context context) {
		super(context);
		this.context = context;
		
		setMode(0); // 设置左滑菜单
		setTouchModeAbove(0); // 设置要使菜单滑动，触碰屏幕的模式
		setShadowWidthRes(R.dimen.locker_shadow_width); // 设置滑动菜单的阴影的宽度
		setBehindOffsetRes(R.dimen.locker_menu_offset); // 设置滑动菜单视图的偏移
		setFadeEnabled(true); // 启用滑动菜单的渐变
		setFadeDegree(0.65f); // 设置滑动菜单的渐变程度
		attachToActivity((Activity) context, 0);
		setMenu(R.layout.activity_menu);
		// The behind width is two thirds of the saved screen width, using integer division; with
		// the default 370 it is 740 / 3 = 246.
		setBehindWidth(LockerPrefs.getInstance(context).getInt("screenWidth", 370) * 2 / 3);
		
		feedbackAgent = new FeedbackAgent(context);
		// The agent is created here so that the feedback item can open its screen later.
		feedbackAgent.sync();

		initViews();
	}

	private void initViews() {
		settingsItem = (RelativeLayout) findViewById(R.id.relativeLayout_settings_item_menu);
		settingsItem.setOnClickListener(this);

		feedbackItem = (RelativeLayout) findViewById(R.id.relativeLayout_suggestion_feedback_item_menu);
		feedbackItem.setOnClickListener(this);

		updateItem = (RelativeLayout) findViewById(R.id.relativeLayout_update_item_menu);
		updateItem.setOnClickListener(this);

		aboutItem = (RelativeLayout) findViewById(R.id.relativeLayout_about_item_menu);
		aboutItem.setOnClickListener(this);

		toolsItem = (RelativeLayout) findViewById(R.id.relativeLayout_tools_item_menu);
		toolsItem.setOnClickListener(this);

		lockItem = (RelativeLayout) findViewById(R.id.relativeLayout_lock_item_menu);
		lockItem.setOnClickListener(this);

		exitItem = (RelativeLayout) findViewById(R.id.relativeLayout_exit_item_menu);
		exitItem.setOnClickListener(this);

		dismissTimeItem = (RelativeLayout) findViewById(R.id.relativeLayout_dismiss_time_item_menu);
		dismissTimeItem.setOnClickListener(this);

		findViewById(R.id.relativeLayout_back_menu).setOnClickListener(this);

		TextView versionInfo = (TextView) findViewById(R.id.textView_version_name_menu);
		// This label and the version passed to isNewerThan in onUpdateChecked are separate
		// literals and must be changed together.
		versionInfo.setText("1.0.6");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeLayout_lock_item_menu:
			// Closes the menu and shows the main content.
			showContent();
			break;

		case R.id.relativeLayout_dismiss_time_item_menu:
			context.startActivity(new Intent((Activity) context, DismissTimeActivity.class));
			break;

		// 设置
		case R.id.relativeLayout_settings_item_menu:
			context.startActivity(new Intent(context, MenuSettingActivity.class));
			break;

		// 反馈
		case R.id.relativeLayout_suggestion_feedback_item_menu:
			feedbackAgent.startFeedbackActivity();
			break;

		// 更新
		case R.id.relativeLayout_update_item_menu:
			// The check runs in the background. The execute argument is ignored, as the task reads
			// the URL given to its constructor.
			new UpdateCheckTask(AppConfig.serverUrl("http://updates.example/locker/update.txt"), this).execute("");
			break;

		// 关于开发者
		case R.id.relativeLayout_about_item_menu:
			context.startActivity(new Intent((Activity) context, AboutDevelopmentActivity.class));
			break;

		// 工具
		case R.id.relativeLayout_tools_item_menu:
			context.startActivity(new Intent(context, MenuToolActivity.class));
			break;

		// 退出
		case R.id.relativeLayout_exit_item_menu:
			((Activity) context).finish();
			break;

		case R.id.relativeLayout_back_menu:
			// Opens the menu if it is closed and closes it if it is open.
			toggle();
			break;
		}
	}

	@Override
	public void onUpdateChecked(UpdateInfo info) {
		// Only a newer version opens the update screen. It is started as a new task and carries
		// the title, description and download link as extras.
		if (info.isNewerThan("1.0.6")) {
			Intent updateIntent = new Intent();
			updateIntent.setClass(context, FloatUpdateActivity.class);
			updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			updateIntent.putExtra("UPDATE_APK_TITLE", info.getTitle());
			updateIntent.putExtra("UPDATE_APK_DESC", info.getDesc());
			updateIntent.putExtra("UPDATE_APK_URL", info.getApkurl());
			context.startActivity(updateIntent);
		} else {
			Toast.makeText(context, "您当前已经是最新版本了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onUpdateCheckFailed() {
		// Called for a null update result, whether the download or the JSON parse failed.
		Toast.makeText(context, "检查失败", Toast.LENGTH_SHORT).show();
	}
}
