/*
 * Builds a quick-settings page inflated from settings_alarm, with Wi-Fi and mobile-data toggles, a
 * music-volume slider and three modes (work, sleep, meeting), each stored on or off in
 * LockerPrefs. Turning one mode on unchecks the other two, and each mode schedules or cancels an
 * alarm aimed at AlarmReciver through AlarmSetter. For meeting mode the start time and length are
 * stored in prefs. While that mode is on, a java.util.Timer posts what 1 to uiHandler every 30
 * seconds, and refreshSilentMode recomputes the remaining minutes onto the duration slider and the
 * status text. The data-state and close-meeting receivers are built in the constructor but
 * registered only between attach and detach, where the timer is also started and stopped.
 */
package com.zy.locker.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zy.locker.R;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.receiver.AlarmReciver;
import com.zy.locker.receiver2.MobileDataReceiver;
import com.zy.locker.util.AlarmSetter;
import com.zy.locker.util.Logger;
import com.zy.locker.util.SilentModeHelper;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ModeSettingsView extends RelativeLayout implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	// Context
	private Context context;
	private View rootView;

	/**************** WIFI **********************/
	private WifiManager wifiManager; // wifi 管理对象
	private ToggleButton wifiToggle; // wifi切换按钮
	private ConnectivityManager connectivityManager; // 网络管理对象
	private MobileDataReceiver dataStateReceiver; // 数据连接广播接收器
	private IntentFilter dataStateFilter; // 数据连接过滤器
	private ToggleButton dataToggle; // 数据连接切换按钮
	/**
	 * initWifiState sets this true when Wi-Fi is off or turning off, so it marks that the next
	 * wifiToggle click switches Wi-Fi on; onClick flips it after each click.
	 */
	private boolean wifiEnabled = true; // wifi是否开启的标记

	/**************** 音量 *******************/
	SeekBar volumeSeekBar; // 音量seekBar
	AudioManager audioManager; // 声音管理对象
	int currentVolume; // 当前音量

	/**************** 会议 *******************/
	TextView statusText; // 会议模式状态文本
	/**
	 * Built once in the constructor with action SILENT_MODE; this same instance starts and cancels
	 * the meeting-mode alarm here and in CloseSilentReceiver.
	 */
	Intent silentIntent;
	/**
	 * Static, so the chosen meeting length is shared by every instance of this view; it follows
	 * the duration slider through onProgressChanged and goes back to 2 h 0 min whenever the mode
	 * is turned off.
	 */
	static int selectedHours = 2;
	static int selectedMinutes = 0;

	ToggleButton silentToggle;
	private BroadcastReceiver closeSilentReceiver;
	private IntentFilter closeSilentFilter;
	private int ringerMode; // 系统铃声的模式：无声、震动、有声...
	private AudioManager ringAudioManager; // 响铃模式管理对象
	/**
	 * Cached copy of the isOpenSilentMode pref; this class only reads that pref and reloads it
	 * before each decision.
	 */
	private boolean silentModeOn = false; // 当前是否处于静音模式
	SeekBar durationSeekBar;

	/**************** 工作模式和夜间模式 ***************/
	private ToggleButton workToggle; // 工作模式切换按钮
	private TextView workIntervalText; // 工作模式表示文本
	/**
	 * Flipped in onCheckedChanged and written back to isOpenWorkMode; cancelWorkAlarm acts only
	 * while it is true.
	 */
	private boolean workModeOn = false; // 当前工作模式是否开启
	private Intent workIntent = null; // 工作模式的意图设置

	private ToggleButton sleepToggle; // 夜间模式切换按钮
	private TextView sleepText; // 夜间模式标识文本
	private boolean sleepModeOn = false; // 当前夜间模式是否开启
	/******************* TimerTask **********************************/

	Handler uiHandler = new SilentModeHandler(this);
	/**
	 * Built and torn down by startSilentTimer and stopSilentTimer. Its thread only posts to
	 * uiHandler, which was created during construction and so runs refreshSilentMode on the
	 * constructing thread's looper.
	 */
	Timer timer = null;
	/**
	 * Placeholder that is never scheduled itself; startSilentTimer or stopSilentTimer cancel and
	 * replace it before any scheduling.
	 */
	TimerTask timerTask = new UiRefreshTask(this);
	public static String modeMessage = "工作模式:休息时间到了！";

	public ModeSettingsView(Context context) {
		super(context);
		this.context = context;
		// 初始化两个组件
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		// Inflating with no parent drops the layout root's XML params, so addView supplies
		// FILL_PARENT for both sizes.
		rootView = layoutInflater.inflate(R.layout.settings_alarm, null);
		addView(rootView, android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// 会议模式结束的闹钟意图
		silentIntent = new Intent(context, AlarmReciver.class);
		silentIntent.setAction("com.zy.locker.SILENT_MODE");
		// 初始化各个控件
		initViews();
		// 刷新会议模式剩余时间
		refreshSilentMode();
		updateLabels();
		// 重新启动轮训定时器
		silentModeOn = LockerPrefs.getInstance(
				getContext().getApplicationContext()).getBoolean(
				"isOpenSilentMode", false);
		// startSilentTimer discards any earlier timer, so the second start in onAttachedToWindow
		// does not leave two timers running.
		if (silentModeOn) {
			startSilentTimer();
		}
	}

	/**
	 * Called every 30 seconds via uiHandler while meeting mode is on; it does nothing when the
	 * stored flag is off or the slider is not yet found.
	 */
	public void refreshSilentMode() {
		silentModeOn = LockerPrefs.getInstance(
				getContext().getApplicationContext()).getBoolean(
				"isOpenSilentMode", false);
		// 会议模式开启时刷新剩余时间
		if (silentModeOn && durationSeekBar != null) {
			// Defaulting to now means a missing start time counts as zero minutes elapsed.
			long startTime = LockerPrefs.getInstance(
					getContext().getApplicationContext()).getLong(
					"SilentModeStartTime", System.currentTimeMillis());
			int timeMode = LockerPrefs.getInstance(
					getContext().getApplicationContext()).getInt(
					"SilentModeTime", 120);
			// 获取此时已经经过了多长时间
			int currentTimeMode = (int) ((System.currentTimeMillis() - startTime) / 1000 / 60);
			Logger.info("ModeTime", currentTimeMode + "          " + timeMode);
			// 已经超过设定时长时进度归零
			if (currentTimeMode >= timeMode) {
				// setProgress fires onProgressChanged even when code calls it, so selectedHours
				// and selectedMinutes end up holding the remaining time, for example 1 and 15 for
				// 75.
				durationSeekBar.setProgress(0);
			} else {
				// 让进度条动态滚动
				durationSeekBar.setProgress(timeMode - currentTimeMode);
			}
			// 动态确定文本显示的时间长度; an elapsed meeting shows no time left, not a negative one
			int hours = Math.max(timeMode - currentTimeMode, 0) / 60;
			int minutes = Math.max(timeMode - currentTimeMode, 0) - hours * 60;
			showRemaining(hours, minutes);
			invalidate();
		}

	}

	// 初始化模式
	private void initViews() {
		// Order matters here. Listeners are attached before the work and sleep toggles are set
		// from prefs, so a stored-on mode re-runs its onCheckedChanged branch and reschedules its
		// alarm, while setChecked(false) on an already unchecked toggle fires nothing.
		// silentToggle is wired and initSilentMode runs while workToggle is still null, so the
		// silent branch of onCheckedChanged returns early and restoring that toggle changes only
		// its look.
		workModeOn = LockerPrefs.getInstance(context).getBoolean(
				"isOpenWorkMode", false);
		sleepModeOn = LockerPrefs.getInstance(context).getBoolean(
				"isOpenSleepMode", false);
		silentModeOn = LockerPrefs.getInstance(
				getContext().getApplicationContext()).getBoolean(
				"isOpenSilentMode", false);
		// 可以调节会议模式的所有组件
		statusText = (TextView) rootView.findViewById(R.id.settings_remaining);
		durationSeekBar = (SeekBar) rootView
				.findViewById(R.id.settings_duration);
		// 可调节音量seekBar的设置
		volumeSeekBar = (SeekBar) rootView.findViewById(R.id.settings_volume);
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// 目前的音量 最大的音量是什么 SeekBar的进度由当前音量进度确定/
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The slider spans 0 to the music stream's maximum and starts at its current level, so one
		// step of progress is one volume step.
		volumeSeekBar.setMax(maxVolume);
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setProgress(currentVolume);
		volumeSeekBar.setOnSeekBarChangeListener(new ModeVolumeSeekListener(this));
		durationSeekBar.setOnSeekBarChangeListener(this);

		workIntervalText = (TextView) rootView.findViewById(R.id.work_interval);
		sleepText = (TextView) rootView.findViewById(R.id.sleep_interval);

		wifiToggle = (ToggleButton) rootView.findViewById(R.id.settings_wifi);
		dataToggle = (ToggleButton) rootView
				.findViewById(R.id.settings_mobiledata);
		silentToggle = (ToggleButton) rootView
				.findViewById(R.id.settings_silent);
		silentToggle.setOnCheckedChangeListener(this);
		initSilentMode();

		// 工作模式 休息模式的按钮
		workToggle = (ToggleButton) rootView.findViewById(R.id.settings_work);
		sleepToggle = (ToggleButton) rootView.findViewById(R.id.switch_sleep);
		// 网络以及wifi状态的一系列初始化工作
		initWifiState();
		initReceivers();
		wifiToggle.setOnClickListener(this);
		dataToggle.setOnClickListener(this);
		sleepToggle.setOnCheckedChangeListener(this);
		workToggle.setOnCheckedChangeListener(this);
		if (workToggle != null) {
			if (workModeOn) {
				workToggle.setChecked(true);
			} else {
				workToggle.setChecked(false);
			}
		}
		if (sleepToggle != null) {
			if (sleepModeOn) {
				sleepToggle.setChecked(true);
			} else {
				sleepToggle.setChecked(false);
			}
		}

	}

	// 监听音量键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys are consumed by returning true after the music stream moves one notch; any
		// other key goes to the default handling.
		boolean processed = true;
		// The slider shows the volume as it is after the adjustment.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_ALLOW_RINGER_MODES);
			volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_ALLOW_RINGER_MODES);
			volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			break;
		default:
			processed = super.onKeyDown(keyCode, event);
			break;
		}
		return processed;
	}

	// 最大音量
	private int maxVolume;

	/**
	 * Reconciles the stored meeting-mode flag with the system ringer. If the flag is on but the
	 * ringer is no longer silent, the mode is torn down as if switched off; if the flag is off,
	 * only the slider, defaults and timer are reset.
	 */
	private void initSilentMode() {
		// 1.判断会议模式是否开启以及系统的响铃模式的处理
		silentModeOn = LockerPrefs.getInstance(
				getContext().getApplicationContext()).getBoolean(
				"isOpenSilentMode", false);
		if (silentModeOn) {
			// 会议模式开启时检查系统当前的铃声模式
			ringAudioManager = (AudioManager) getContext().getSystemService(
					Context.AUDIO_SERVICE);
			if (ringAudioManager == null) {
				return;
			}
			ringerMode = ringAudioManager.getRingerMode();
			if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
				// 系统已不是静音，关闭会议模式
				if (silentToggle != null) {
					silentToggle.setChecked(false);
				}
				SilentModeHelper.restoreRingerMode(getContext());
				AlarmSetter.cancelAlarm(getContext(), silentIntent);
				durationSeekBar.setProgress(0);
				durationSeekBar.setEnabled(false);
				// The defaults are set after setProgress(0), because that call runs
				// onProgressChanged and would otherwise leave them at 0 h 0 min.
				selectedHours = 2;
				selectedMinutes = 0;
				// This replaces the "0分钟" text that onProgressChanged just wrote.
				statusText.setText(R.string.no_timer_set);
				// 停止轮询定时器
				stopSilentTimer();
			} else {
				// 仍处于静音，保持模式按钮处于开的状态
				if (silentToggle != null) {
					silentToggle.setChecked(true);
				}
			}

		} else {
			// 会议模式已关闭，恢复seekBar
			durationSeekBar.setProgress(0);
			durationSeekBar.setEnabled(false);
			selectedHours = 2;
			selectedMinutes = 0;
			// 停止轮询定时器
			stopSilentTimer();
		}
		// 2.根据模式按钮开关设置seeekBar的进度条可用性
		if (silentToggle != null && !silentToggle.isChecked()) {
			durationSeekBar.setEnabled(false);
		}

	}

	private void initReceivers() {
		setupDataState();
		startDataMonitor();

	}

	/**
	 * Only builds the receivers and filters, and registration waits for onAttachedToWindow;
	 * MobileDataReceiver is given dataToggle so it can repaint that button.
	 */
	private void setupDataState() {
		// 初始化两个广播接收者，一个改变数据连接按钮的状态，一个关闭会议模式
		dataStateFilter = new IntentFilter();
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		dataStateReceiver = new MobileDataReceiver(context, connectivityManager,
				dataToggle);
		dataStateFilter
				.addAction("android.intent.action.ANY_DATA_STATE");
		// 初始化关闭SILENTMode的广播接收者
		closeSilentFilter = new IntentFilter();
		closeSilentFilter.addAction("com.zy.locker.COLSE_SILENT_MODE");
		// The highest priority makes this receiver run first among receivers of an ordered
		// broadcast with this action.
		closeSilentFilter.setPriority(Integer.MAX_VALUE);
		closeSilentReceiver = new CloseSilentReceiver(this);

	}

	/**
	 * Any state other than the four handled, such as WIFI_STATE_UNKNOWN, leaves the background and
	 * the initial wifiEnabled value of true untouched.
	 */
	private void initWifiState() {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		switch (wifiManager.getWifiState()) {
		case WifiManager.WIFI_STATE_DISABLED:
			wifiToggle.setBackgroundResource(R.drawable.quick_toggle_off);
			wifiEnabled = true;
			break;
		case WifiManager.WIFI_STATE_DISABLING:
			wifiToggle.setBackgroundResource(R.drawable.quick_toggle_off);
			wifiEnabled = true;
			break;
		case WifiManager.WIFI_STATE_ENABLED:
			wifiToggle.setBackgroundResource(R.drawable.quick_toggle_on);
			wifiEnabled = false;
			break;
		case WifiManager.WIFI_STATE_ENABLING:
			wifiToggle.setBackgroundResource(R.drawable.quick_toggle_on);
			wifiEnabled = false;
			break;
		}
	
	}

	/************ 监听WIFI的切换 ******************/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// WIFI的一系列状态的切换
		case R.id.settings_wifi:
			// The background changes at once instead of waiting for the system to report the new
			// Wi-Fi state.
			if (wifiEnabled) {
				wifiToggle.setBackgroundResource(R.drawable.quick_toggle_on);
				wifiManager.setWifiEnabled(true);
				
			} else {
				wifiToggle.setBackgroundResource(R.drawable.quick_toggle_off);
				wifiManager.setWifiEnabled(false);
			}
			wifiEnabled = !wifiEnabled;

			break;
		case R.id.settings_mobiledata:
			// Asks for the reverse of the mobile-data state the receiver reports; a
			// SecurityException is only logged, and the button is repainted from the receiver
			// either way.
			try {
				((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
						.setDataEnabled(!dataStateReceiver.isMobileDataEnabled());
			} catch (SecurityException e) {
				Logger.error("mode", "mobile data: " + e);
			}
			dataStateReceiver.updateButtonBackground();
			break;

		default:
			break;
		}
	}
	
	
	
	/**************** 其他通用闹钟 *********************/
    //开启工作模式的重复闹钟，间隔为设置的分钟数
	private void scheduleWorkAlarm(){
		// The interval defaults to 120 minutes when workinterval is missing, and a new workIntent
		// with the SILENT_WORK_MODE action is built on each call.
		int minuteWork=LockerPrefs.getInstance(context).getInt("workinterval",120);
		workIntent=new Intent(context,AlarmReciver.class);
		workIntent.setAction("com.zy.locker.SILENT_WORK_MODE");
		Logger.info("minuteWork", "minuteWork"+minuteWork);
		AlarmSetter.startRepeatingAlarm(context, workIntent,minuteWork);
	}
    //取消工作模式的闹钟
	private void cancelWorkAlarm(){
		// Called before onCheckedChanged flips workModeOn, so this still sees the old value; the
		// intent is rebuilt with the same target class and action used when scheduling.
		if(workModeOn){
			workIntent=new Intent(context,AlarmReciver.class);
			workIntent.setAction("com.zy.locker.SILENT_WORK_MODE");
			AlarmSetter.cancelAlarm(context, workIntent);
		}
	}
     
	// 设置休息模式的闹钟
    private void scheduleSleepAlarm(){
    	// sleepinterval counts minutes after midnight: the default 1380 splits into 23 h 0 min and
    	// 425 gives 7 h 5 min, and resolveSleepDayOffset picks today or tomorrow for that time.
    	int everyTime=LockerPrefs.getInstance(context).getInt("sleepinterval", 1380);
    	Intent intent=new Intent(context,AlarmReciver.class);
    	intent.setAction("com.zy.locker.SILENT_SLEEP_MODE");
    	int hours=everyTime/60;
    	int minutes=everyTime-hours*60;
    	int dayOffset=resolveSleepDayOffset(everyTime);
    	AlarmSetter.setAlarmOnDayOffset(context, intent, dayOffset, hours, minutes);
    }
    //休息模式取消
    private void cancelSleepAlarm(){
    	if(sleepModeOn){
    		Intent intent=new Intent(context,AlarmReciver.class);
    		intent.setAction("com.zy.locker.SILENT_SLEEP_MODE");
    		AlarmSetter.cancelAlarm(context, intent);
    	}
    }
    //计算休息闹钟是今天(0)还是明天(1)触发
    private int resolveSleepDayOffset(int everyTime){
    	// Returns 1 once the target time has been reached or passed. For a target of 23:00 it
    	// gives 0 at 12:30 and at 22:59, and 1 at 23:00 or 23:10.
    	int dayOffset=0;
    	Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currentMinute = calendar.get(Calendar.MINUTE);
		int targetHour = everyTime / 60;
        int targetMinute = everyTime - targetHour * 60;
        if (currentHour > targetHour) {
           dayOffset = 1;
        } else if (currentHour < targetHour) {
           dayOffset = 0;
        } else if (currentHour == targetHour && currentMinute < targetMinute) {
           dayOffset = 0;
        } else {
           dayOffset = 1;
        }
        return dayOffset;
    
    }
   //更新闹钟的设置文本
	private void updateLabels() {
		// 根据模式记录数据库所记录的间隔时间
		int everyTime=LockerPrefs.getInstance(context).getInt("workinterval", 120);
		// Work text: 150 minutes gives "每隔2小时30分", 45 gives "每隔45分", and a whole number of hours
		// such as 120 still prints "2小时0分".
		int everyHour=everyTime/60;
		if(everyHour>0){
			workIntervalText.setText("每隔"+everyHour+"小时"+(everyTime-everyHour*60)+"分自动提醒休息");	
		}else{
			workIntervalText.setText("每隔"+everyTime+"分自动提醒休息");
		}
		int sleepTime=LockerPrefs.getInstance(context).getInt("sleepinterval", 1380);
		int sleepHour=sleepTime/60;
		int sleepMinute=sleepTime-sleepHour*60;
		// Pads hour and minute to two digits by hand: 1380 shows "(23:00)" and 425 shows
		// "(07:05)".
		if(sleepHour<10){
			if(sleepMinute<10){
				sleepText.setText("休眠模式(0"+sleepHour+":0"+sleepMinute+")");
			}else{
				sleepText.setText("休眠模式(0"+sleepHour+":"+sleepMinute+")");
			}
		}else{
			if(sleepMinute<10){
				sleepText.setText("休眠模式("+sleepHour+":0"+sleepMinute+")");
			}else{
				sleepText.setText("休眠模式("+sleepHour+":"+sleepMinute+")");
			}
		}
	}

	/********************广播接收者的注册与解绑*******************/
	/**
	 * 动态注册数据连接状态改变和关闭会议模式的广播
	 */

	@Override
	protected void onAttachedToWindow() {
		// 动态注册数据连接状态改变和关闭会议模式的广播
		super.onAttachedToWindow();
		// Registered on every attach and unregistered in onDetachedFromWindow; the two must stay
		// paired, since unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		context.registerReceiver(dataStateReceiver, dataStateFilter);
		context.registerReceiver(closeSilentReceiver, closeSilentFilter);
		// The refresh timer stops while the page is away and starts again on its return.
		if (LockerPrefs.getInstance(context).getBoolean("isOpenSilentMode", false)) {
			startSilentTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// 解绑当前的广播
		super.onDetachedFromWindow();
		context.unregisterReceiver(dataStateReceiver);
		context.unregisterReceiver(closeSilentReceiver);
		stopSilentTimer();
	}

	private void startDataMonitor() {
		dataStateReceiver.updateButtonBackground();
	}

	/*************** 开关监听事件 ***********************/
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This also runs for setChecked calls made in code. So a branch that unchecks the other
		// toggles re-enters this method and runs their off branches, which cancel their alarms.
		switch (buttonView.getId()) {
		case R.id.settings_work://是否开启工作模式
			// Calls made before initViews has found all three toggles return here without effect.
			if (workToggle == null || sleepToggle == null
					|| silentToggle == null) {
				return;
			}
			//工作模式开启，提前取消夜间模式与会议模式
			if (workToggle.isChecked()) {
				silentToggle.setChecked(false);
				sleepToggle.setChecked(false);
                //开启工作模式的重复闹钟
				scheduleWorkAlarm();
				// If work mode was already on, as when initViews restores it from prefs, the alarm
				// is rescheduled but the flag is left as is.
				if (workModeOn) {
					return;
				}
	
			}else{
				//取消工作模式
				cancelWorkAlarm();
			}
			//更新开关的状态
			workModeOn=!workModeOn;
			LockerPrefs.getInstance(context).putBoolean("isOpenWorkMode", workModeOn);
			LockerPrefs.getInstance(context).putBoolean("isOpenSleepMode", sleepModeOn);
			break;
		case R.id.settings_silent:
			if (workToggle==null||sleepToggle==null||silentToggle==null) {
				return;
			}
			//会议模式开启,
			if (isChecked) {
				sleepToggle.setChecked(false);
				workToggle.setChecked(false);
				silentModeOn=LockerPrefs.getInstance(getContext().getApplicationContext()).getBoolean("isOpenSilentMode", false);
				// The mode starts only if the stored flag says it is not already running, so
				// restoring a running mode just re-checks the toggle. The alarm fires after the
				// selected length, which defaults to 2 h 0 min, or 120 minutes.
				if(!silentModeOn){
					//会议模式尚未开启
					durationSeekBar.setEnabled(true);
					SilentModeHelper.enableSilentMode(getContext());//启动静音模式方法
					AlarmSetter.startAlarmAfter(getContext(), silentIntent, selectedHours, selectedMinutes);//发送闹钟通知
					durationSeekBar.setProgress(selectedHours*60+selectedMinutes);
					showRemaining(selectedHours,selectedMinutes);//动态显示seek_bar的值
					//记录会议模式的开始时间和时长
					LockerPrefs.getInstance(getContext().getApplicationContext()).putLong("SilentModeStartTime", System.currentTimeMillis());
				    // These two prefs are what refreshSilentMode counts down from.
				    LockerPrefs.getInstance(getContext().getApplicationContext()).putInt("SilentModeTime", selectedHours*60+selectedMinutes);
					startSilentTimer();
				}
			}else{
				// The ringer is restored and the alarm cancelled only if the stored flag is on;
				// the slider and status reset run every time.
				silentModeOn=LockerPrefs.getInstance(getContext().getApplicationContext()).getBoolean("isOpenSilentMode", false);
				if(silentModeOn){
					//退出静音模式，恢复系统铃声并取消闹钟
					SilentModeHelper.restoreRingerMode(getContext());
					AlarmSetter.cancelAlarm(getContext(), silentIntent);
				}
				durationSeekBar.setProgress(0);
				durationSeekBar.setEnabled(false);
				selectedHours=2;
				selectedMinutes=0;
				statusText.setText(R.string.no_timer_set);
				//停止轮询器
				stopSilentTimer();
			}
			
			break;
		case R.id.switch_sleep://休息模式处理,利用闹钟发送广播
			if (workToggle==null||sleepToggle==null||silentToggle==null) {
                 return;
			}
			//休息模式开启，提前取消会议模式与工作模式
			if (sleepToggle.isChecked()) {
				silentToggle.setChecked(false);
				workToggle.setChecked(false);
				scheduleSleepAlarm();
				// As in the work branch, a sleep mode that is already on gets its alarm
				// rescheduled without its flag being flipped.
				if (sleepModeOn) {
					return;
				}
			}else{
				//取消休息模式
				cancelSleepAlarm();
			}
			sleepModeOn=!sleepModeOn;
			LockerPrefs.getInstance(context).putBoolean("isOpenSleepMode", sleepModeOn);
			LockerPrefs.getInstance(context).putBoolean("isOpenWorkMode", workModeOn);
			break;

		default:
			break;
		}

	}
   //轮训定时器
	private void startSilentTimer() {
		// 更新轮询定时器
		if (timerTask != null) {
			// A TimerTask cannot be scheduled again once cancelled, nor a cancelled Timer reused,
			// so both are discarded and rebuilt.
			timerTask.cancel();
			timerTask = null;
		}
		timerTask = new SilentRefreshTask(this);
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		// The first run is immediate and later runs come every 30,000 ms, on the Timer's own
		// thread.
		timer = new Timer();
		// 每隔半分钟就刷新ui
		timer.schedule(timerTask, 0, 30 * 1000);
	}

	/**
	 * Package-visible so CloseSilentReceiver can call it; with nothing running it does nothing, as
	 * both fields are null-checked.
	 */
	final void stopSilentTimer() {
		// 解绑TimerTask以及定时器
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * For example, (0, 45) gives "45分钟", (2, 0) gives "2小时" and (1, 15) gives "1小时15分".
	 */
	private void showRemaining(int hours, int minutes) {
		String text;
		if (hours == 0) {
			text = "会议模式将在" + minutes + "分钟后解除";
		} else if (minutes == 0) {
			text = "会议模式将在" + hours + "小时后解除";
		} else {
			text = "会议模式将在" + hours + "小时" + minutes + "分后解除";
		}
		statusText.setText(text);

	}

	/*********** seekBar的处理监听器 *****************/
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is in minutes, so 75 splits into 1 h 15 min; this runs for user drags and for
		// setProgress calls alike.
		selectedHours = progress / 60;
		selectedMinutes = progress - selectedHours * 60;
		showRemaining(selectedHours, selectedMinutes);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		//用户停止触摸滑动的时候重新设置闹钟
		AlarmSetter.cancelAlarm(getContext(), silentIntent);
		// Dragging restarts the countdown: the old alarm is dropped, a new one is set for the
		// slider's value from now, and the start time is reset so refreshSilentMode counts from
		// this moment.
		AlarmSetter.startAlarmAfter(getContext(), silentIntent, selectedHours, selectedMinutes);
		//保存会议模式的开始时间和时长
		LockerPrefs.getInstance(getContext().getApplicationContext()).putLong("SilentModeStartTime", System.currentTimeMillis());
	    LockerPrefs.getInstance(getContext().getApplicationContext()).putInt("SilentModeTime", selectedHours*60+selectedMinutes);
		
	}
}
