/*
 * Builds the lock screen's info panel. It inflates the time, date and weather layout, shows the
 * cached weather, then starts a fetch thread whose result reaches updateWeather through
 * WeatherHandler. A translucent strip holds the lock icon, steam animation and two note lines.
 * DragTouchListener drags the strip and dismisses the lock past a limit; otherwise
 * slideContainerDown bounces it back. The package-private fields are state shared with the
 * listeners and handlers in this package. Sizes derive from the stored screen height, and the
 * water-cup, joke-button and note state persists in LockerPrefs between instances.
 */
package com.zy.locker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.background.WeatherFetchThread;
import com.zy.locker.config.ThemeColors;
import com.zy.locker.database.JokeMessageDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.domain.JokeMessageInfo;
import com.zy.locker.domain.Weatherinfo;
import com.zy.locker.domain.WindInfo;
import com.zy.locker.flashlight.FlashlightHelper;
import com.zy.locker.receiver.BootReceiver;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.util.DateUtil;
import com.zy.locker.util.WeatherIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class LockInfoView extends RelativeLayout {

	/**
	 * These flags are static, so a highlight set by highlightNote survives later calls on any
	 * instance. The constructor resets both, so a newly built panel starts unhighlighted.
	 */
	private static boolean noteOneHighlighted  = false;
	private static boolean noteTwoHighlighted  = false;
	/**
	 * Draggable strip holding the lock icon, steam and note lines. DragTouchListener moves it by
	 * changing containerParams.topMargin.
	 */
	RelativeLayout jokeContainer = null;
	/**
	 * Shared with DragTouchListener, which rewrites topMargin on each move and pushes it back with
	 * updateViewLayout.
	 */
	RelativeLayout.LayoutParams containerParams = null;

	private TextView timeView;
	private TextView dateView;
	private TextView cityView;
	private TextView weatherView;
	private TextView windView;
	private TextView signatureView;
	private TextView festivalView;
	private TextView noteView;
	private ImageView weatherIconView;

	private LockerPrefs prefs;
	private Map<String, String> weatherCache;

	Context context;
	Weatherinfo weatherInfo;
	WindInfo windInfo;
	private String cityId;
	private WeatherFetchThread weatherFetcher;
	private WeatherHandler weatherHandler;

	ImageView waterDropView;
	ImageView waterGlassView;
	TextView waterCountView;
	Button jokeButton;
	TranslateAnimation cupAnimation;
	RelativeLayout.LayoutParams waterGlassParams;
	ImageView lockIconView;
	AnimationDrawable steamAnimation;
	ImageView steamView;

	/**
	 * Resting top of the strip in pixels. The drag limit, the player position and the water-cup
	 * margins are all measured from it.
	 */
	int containerTop;
	int screenHeight;
	int cellHeight;
	/**
	 * rawTouchY through dragCurrentTop are written by DragTouchListener on each touch event;
	 * slideContainerDown reads dragCurrentTop.
	 */
	int rawTouchY;
	int dragOffset;
	int dragMaxTop;
	int dragCurrentTop;
	/**
	 * Fixed pixel allowance subtracted in the drag limit; it is not measured from the device.
	 */
	int statusBarOffset = 45;
	/**
	 * Both are created on the thread that constructs the view, so the handler delivers
	 * ProgressRunnable's steps to that thread.
	 */
	Handler waterHandler = new ProgressHandler(this);
	Runnable waterRunnable = new ProgressRunnable(this);


	private View rootView;
	private LayoutInflater inflater;
	/**
	 * Kept so onDetachedFromWindow can unregister the receiver that registerTimeTick registered.
	 */
	private BootReceiver timeTickReceiver;

	public LockInfoView(Context context) {
		super(context);
		noteOneHighlighted = false;
		noteTwoHighlighted = false;
		this.context = context;
		// Falls back to 840 px when no height was stored, and every size below derives from this
		// value.
		screenHeight = LockerPrefs.getInstance(context.getApplicationContext()).getInt("screenHeight", 840);

		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.fragment_locker_info, null);
		addView(rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// bindViews must run first: it sets the views and loads weatherCache, which updateDateTime
		// and restoreCachedWeather then use.
		bindViews();
		updateDateTime();
		
		restoreCachedWeather();
		
		// With 840 px, cellHeight = 105 and containerTop = 420 + 52 = 472, so the strip spans 472
		// to 577.
		cellHeight = screenHeight >> 3;
		containerTop = (screenHeight >> 1) + (cellHeight >> 1);
		// Needs cellHeight and containerTop set just above, because buildLayout and its helpers
		// size and place views from them.
		buildLayout();

		// The default id is used when no city is stored. The fetch thread starts at once and
		// reports back through weatherHandler.
		cityId = prefs.getString("city_id", "101010100");
		weatherHandler = new WeatherHandler(this,this);
		weatherFetcher = new WeatherFetchThread(weatherHandler,cityId);
		weatherFetcher.start();

	}

	/**
	 * View lookups use the layout ids as written. The weather map is read once here for
	 * restoreCachedWeather.
	 */
	private void bindViews() {
		timeView = (TextView) rootView.findViewById(R.id.tv_date);
		dateView = (TextView) rootView.findViewById(R.id.tv_time);
		cityView = (TextView) rootView.findViewById(R.id.tv_city);
		weatherView = (TextView) rootView.findViewById(R.id.city_tq);
		windView = (TextView) rootView.findViewById(R.id.tv_wind);
		weatherIconView = (ImageView) rootView.findViewById(R.id.iv_weather);

		prefs = LockerPrefs.getInstance(context.getApplicationContext());
		weatherCache = prefs.getWeather();
	}

	@SuppressLint("NewApi")
	private void buildLayout() {
		addSignatureView();
		jokeContainer = new RelativeLayout(context);
		jokeContainer.setBackgroundColor(ThemeColors.colorTranslucentWhite);
		jokeContainer.setOnTouchListener(new DragTouchListener(this));

		containerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, cellHeight);
		containerParams.topMargin = containerTop;
		addView(jokeContainer, containerParams);
		addLockIcon();
		addNoteViews();
		registerTimeTick();
		addWaterGlass();
		// The player view is added only when a track is playing at build time; it is not added
		// later if playback starts afterwards.
		if(AudioPlayService.mediaPlayer!=null&&AudioPlayService.isPlaying){
			addAudioPlayView();
		}
	}

	private void addAudioPlayView(){
		MusicPlayerView playerView = new MusicPlayerView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Places the player 20 px below the strip: 472 + 105 + 20 = 597 on an 840 px screen.
		layoutParams.topMargin = containerTop+cellHeight+20;
		addView(playerView,layoutParams);
	 }

	private void addSignatureView() {
		signatureView = new TextView(context);
		int signatrueTextColor = context.getResources().getColor(
				R.color.signatrue_text_color);
		signatureView.setTextColor(signatrueTextColor);
		signatureView.setTextSize(18);
		signatureView.setEllipsize(TextUtils.TruncateAt.END);
		signatureView.setMaxLines(2);
		String signatrue = LockerPrefs.getInstance(context).getString(
				"signatrue", "");
		signatureView.setText(signatrue);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_wind);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The top margin is half the screen less one cell, 420 - 105 = 315 px at 840.
		layoutParams
				.setMargins(25, (screenHeight >> 1) - cellHeight, 25, 0);
		signatureView.setLayoutParams(layoutParams);
		addView(signatureView);

	}

	/**
	 * Restores the two-line, 18 sp style that showJoke changes, but keeps showJoke's text colour.
	 * It does nothing before addSignatureView has run.
	 */
	public void setSignature(String signature) {
		if (signatureView != null) {
			signatureView.setMaxLines(2);
			signatureView.setTextSize(18);
			signatureView.setText(signature);
		}
	}

	/**
	 * The button is added to the panel itself, not to the strip, so it stays put during a drag; it
	 * is 70 x 70 px at the left, vertically centred. Each call adds a new button, so callers check
	 * jokeButton first.
	 */
	public void addJokeButton() {
		
		jokeButton = new Button(context);	
		jokeButton.setBackgroundResource(R.drawable.paohuan);
		RelativeLayout.LayoutParams jokeParams = new RelativeLayout.LayoutParams(70,70);
		jokeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		jokeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		jokeButton.setLayoutParams(jokeParams);
		addView(jokeButton);
		jokeButton.setOnClickListener(new JokeButtonClickListener(this));
		

	}

	/**
	 * Reuses the signature view for the joke at twelve lines and 15 sp. The oldest stored message
	 * is shown and then deleted, so each joke appears once. With none left, the style still
	 * changes but the old text stays.
	 */
	public void showJoke() {
		if (signatureView != null) {
			signatureView.setMaxLines(12);
			signatureView.setTextSize(15);
			signatureView.setTextColor(getResources().getColor(R.color.joke_title_text_color));
			JokeMessageDao dao = JokeMessageDao.getInstance(context);
			JokeMessageInfo message = dao.getFirstMessage();
			if (message != null) {	
				signatureView.setText("\n\n        "+message.getMsgCustom());
				dao.deleteByMsgId(message.getMsgId());
			
			}
		}	
	}

	/**
	 * Offers the joke button only when a stored joke exists. ShowJokeBtn false means the button
	 * was offered but not yet clicked, so it is shown again. Otherwise it is offered once at the
	 * first check of a new day, and once more in each of the noon (12 to 14) and night (20 to 22)
	 * windows.
	 */
	public  void updateJokeButton(){
		
		if(JokeMessageDao.getInstance(context).getFirstMessage()!=null){
			
		if(!LockerPrefs.getInstance(context.getApplicationContext()).getBoolean("ShowJokeBtn", true)){
			if(jokeButton==null){			
				addJokeButton();			
			}else{
				jokeButton.setVisibility(View.VISIBLE);
			}
		}else{		
		// The hour runs 0 to 23, and both windows include their end hour, so 14:59 still counts as
		// noon.
		Time time = new Time();
		time.setToNow();
		int hour = time.hour;
		
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String dateString = formatter.format(curDate);
 
	    
		// On the first check of the day, this branch offers the button and records whether this
		// showing already fell in a window, so that window is not used again. For example, a first
		// check at 13:10 sets noon true and night false, leaving only the night showing.
		if(!LockerPrefs.getInstance(context.getApplicationContext()).getString("FirstTimeShowJokeMsgDate","").trim().equals(dateString.trim())){
			if(jokeButton==null){			
				addJokeButton();			
			}else{
				jokeButton.setVisibility(View.VISIBLE);
			}
		    LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("ShowJokeBtn", false);
		    LockerPrefs.getInstance(context.getApplicationContext()).putString("FirstTimeShowJokeMsgDate", dateString);
		    
		    if(hour>=12&&hour<=14){
		    	LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("isShowJokeInNoon", true);
		    }else{
		    	LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("isShowJokeInNoon", false);
		    }
		    if(hour>=20&&hour<=22){
		    	LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("isShowJokeInNight", true);
		    }else{
		    	LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("isShowJokeInNight", false);
		    }
		}else{		
			
			Boolean isShowInNoon = LockerPrefs.getInstance(context.getApplicationContext()).getBoolean("isShowJokeInNoon", false);
			Boolean isShowInNight = LockerPrefs.getInstance(context.getApplicationContext()).getBoolean("isShowJokeInNight", false);
			// Later the same day, the first check inside an unused window offers the button and
			// marks that window used. Outside both windows, nothing changes.
			if(hour>=12&&hour<=14&&isShowInNoon==false){
				if(jokeButton==null){			
					addJokeButton();			
				}else{
					jokeButton.setVisibility(View.VISIBLE);
				}
			    LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("ShowJokeBtn", false);
			    LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("isShowJokeInNoon", true);
			}else if(hour>=20&&hour<=22&&isShowInNight==false){
				if(jokeButton==null){			
					addJokeButton();			
				}else{
					jokeButton.setVisibility(View.VISIBLE);
				}
			    LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("ShowJokeBtn", false);
			    LockerPrefs.getInstance(context.getApplicationContext()).putBoolean("isShowJokeInNight", true);
			}
		   }
		 }
		}
		
	}
	
	/**
	 * Id 2 on festivalView lets noteView be placed below it inside jokeContainer.
	 */
	private void addNoteViews() {
		festivalView = new TextView(context);
		festivalView.setId(2);
		String lockNote = LockerPrefs.getInstance(context).getString(
				"noteTitleShowLockeTwo", "");
		boolean isholiday = LockerPrefs.getInstance(context).getBoolean(
				"isopenholiday", false);
		// Only when note two is empty and holidays are enabled does the stored festival name take
		// its place; otherwise the text stays empty.
		if (lockNote.equals("")) {
			if (isholiday) {
				String festival = LockerPrefs.getInstance(context).getString("festival", "");
				lockNote = festival;
			} else {
				lockNote = "";
			}
		}

		festivalView.setText(lockNote);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = 25;
		layoutParams.rightMargin = 30;
		festivalView.setLayoutParams(layoutParams);

		String lockNote1 = LockerPrefs.getInstance(context).getString(
				"noteTitleShowLockeOne", "");
		noteView = new TextView(context);
		noteView.setText(lockNote1);
		RelativeLayout.LayoutParams lock2LayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lock2LayoutParams.addRule(RelativeLayout.BELOW, 2);
		lock2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lock2LayoutParams.rightMargin = 30;
		lock2LayoutParams.topMargin = 5;
		noteView.setLayoutParams(lock2LayoutParams);
		jokeContainer.addView(festivalView);
		jokeContainer.addView(noteView);
		
	}
	
	/**
	 * Compares the given text with both note lines, and a match sets that line's static flag. Any
	 * flag already set keeps its line highlighted, and colours are never reset here.
	 */
	public void highlightNote(String note){
		if(note!=null&&noteView!=null&&festivalView!=null){
			if(note.equals(noteView.getText())){
				noteOneHighlighted = true;
			}else if(note.equals(festivalView.getText())){
				noteTwoHighlighted = true;
			}
			if(noteOneHighlighted) noteView.setTextColor(getResources().getColor(R.color.highlightedTextColor));
			if(noteTwoHighlighted) festivalView.setTextColor(getResources().getColor(R.color.highlightedTextColor));
			
		}
		
	}

	

	/**
	 * The icon starts with the flashlight-on image when FlashlightHelper.camera is non-null, the
	 * same rule LockIconLongClickListener uses.
	 */
	private void addLockIcon() {
		lockIconView = new ImageView(context);
		if(FlashlightHelper.camera != null){
			lockIconView.setBackgroundResource(R.drawable.unlockicon_opened);
		}else{
			lockIconView.setBackgroundResource(R.drawable.unlockicon);	
		}

		// Id 1 anchors steamView to the right of the icon and to its bottom edge.
		lockIconView.setId(1);
		lockIconView.setOnLongClickListener(new LockIconLongClickListener(this));
		// A square of half a cell, 52 px at 840.
		RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(
				cellHeight / 2, cellHeight / 2);
		lockParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lockParams.leftMargin = 15;
		lockIconView.setLayoutParams(lockParams);

		steamView = new ImageView(context);
		steamView.setBackgroundResource(R.drawable.steam_frames);
		steamAnimation = (AnimationDrawable) steamView.getBackground();
		if (!steamAnimation.isRunning()) {
			steamAnimation.start();
		}
		RelativeLayout.LayoutParams animationParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		animationParams.addRule(RelativeLayout.CENTER_VERTICAL);
		animationParams.addRule(RelativeLayout.RIGHT_OF, 1);
		animationParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		animationParams.leftMargin = 30;
		steamView.setLayoutParams(animationParams);
		jokeContainer.addView(lockIconView);
		jokeContainer.addView(steamView);
	}

	/**
	 * Reuses the three water views if they already exist. The drop and glass stay hidden unless
	 * showWaterDrop has set isshowwater; CupClickListener clears that flag.
	 */
	private void addWaterGlass() {
		if (waterDropView == null) {
			waterDropView = new ImageView(context);
		}
		if (waterGlassView == null) {
			waterGlassView = new ImageView(context);
		}
		if(!LockerPrefs.getInstance(context).getBoolean("isshowwater", false)){
			waterDropView.setVisibility(View.GONE);
			waterGlassView.setVisibility(View.GONE);
		}
		waterDropView.setBackgroundResource(R.drawable.water_glass_5);
		waterGlassView.setBackgroundResource(R.drawable.water_glass_final);
		waterDropView.setId(9);
		RelativeLayout.LayoutParams waterDropParams = new RelativeLayout.LayoutParams(
				65, 80);
		waterDropParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		waterDropParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		waterDropParams.leftMargin = 30;
		// A bottom margin of screenHeight - containerTop lifts the drop's bottom to the strip's
		// top: 840 - 472 = 368 px.
		waterDropParams.bottomMargin = screenHeight - containerTop;
		waterDropView.setLayoutParams(waterDropParams);

		waterGlassParams = new RelativeLayout.LayoutParams(65, 74);
		waterGlassParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		waterGlassParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		waterGlassParams.leftMargin = 30;
		// The glass sits 6 px higher than the drop. Its 74 px height is what ProgressHandler
		// shrinks step by step.
		waterGlassParams.bottomMargin = screenHeight - containerTop + 6;
		waterGlassView.setLayoutParams(waterGlassParams);

		if (waterCountView == null) {
			waterCountView = new TextView(context);
		}

		// The count label stays hidden until the drop is clicked.
		waterCountView.setVisibility(View.GONE);
		waterCountView.setTextColor(getResources().getColor(
				R.color.cup_title_text_color));
		waterCountView.setBackgroundResource(R.drawable.sp_bg_cup_title);
		waterCountView.setGravity(Gravity.CENTER);
		waterCountView.setPadding(15, 0, 40, 0);

		RelativeLayout.LayoutParams waterCountParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 65);
		// Id 9 on the drop anchors the label beside it.
		waterCountParams.addRule(RelativeLayout.ALIGN_BOTTOM, 9);
		waterCountParams.addRule(RelativeLayout.RIGHT_OF, 9);
		waterCountParams.leftMargin = 10;
		waterCountView.setLayoutParams(waterCountParams);

		addView(waterDropView);
		addView(waterGlassView);
		addView(waterCountView);

		waterDropView.setOnClickListener(new CupClickListener(this));

	}

	public void showWaterDrop(){
		// The flag is stored first, so a panel built later also shows the cup.
		LockerPrefs.getInstance(context).putBoolean("isshowwater", true);
		if(waterDropView!=null){
			waterDropView.setVisibility(View.VISIBLE);
		}
		if(waterGlassView!=null){
			waterGlassView.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Animates the strip from where it was dropped back to containerTop, with a bounce over 800
	 * ms. Only the drawing moves, since containerParams still holds dragCurrentTop, and fillAfter
	 * keeps the end frame. For example, a drop at 550 with containerTop 472 gives a -78 px shift.
	 */
	final void slideContainerDown() {
		TranslateAnimation closeAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
				containerTop - dragCurrentTop);
		closeAnimation.setDuration(800);
		closeAnimation.setFillAfter(true);
		closeAnimation.setInterpolator(context,
				android.R.interpolator.bounce);
		jokeContainer.startAnimation(closeAnimation);
		closeAnimation.setAnimationListener(new SlideAnimationListener(this));
	}

	/**
	 * ACTION_TIME_TICK arrives once a minute, and the callback refreshes the clock.
	 */
	private void registerTimeTick() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		BootReceiver receiver = new BootReceiver();
		context.registerReceiver(receiver, filter);
		receiver.setTimeTickListener(new TimeTickCallback(this));
		timeTickReceiver = receiver;
	}

	/**
	 * The panel is dropped when the lock is removed, so its time-tick receiver goes with it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timeTickReceiver != null) {
			context.unregisterReceiver(timeTickReceiver);
			timeTickReceiver = null;
		}
	}

	/**
	 * Called at construction and on each tick.
	 */
	final void updateDateTime() {
		String currentTimeHm = DateUtil.getCurrentTimeHm();
		timeView.setText(currentTimeHm);
		String currentDateLabel = DateUtil.getCurrentDateLabel();
		dateView.setText(currentDateLabel);
	}

	/**
	 * Needs both the weather and the wind object; otherwise the cached text stays.
	 */
	public void updateWeather() {
		if (null != weatherInfo && null != windInfo) {
			String city_tq = weatherInfo.getWeatherinfo().getWeather();
			// Keeps only the text before the first 转, so 晴转多云 becomes 晴. The icon below is still
			// chosen from the full string.
			if (city_tq.indexOf("转") >= 0) {
				city_tq = city_tq.substring(0, city_tq.indexOf("转"));
			}
			cityView.setText(weatherInfo.getWeatherinfo().getCity() + "  ");
			weatherView.setText(city_tq);
			weatherIconView.setImageResource(WeatherIconUtils
					.getWeatherIcon(weatherInfo.getWeatherinfo().getWeather()));
			String city_temp = "  温度"
					+ windInfo.getWeatherinfo().getTemp() + "℃";
			// The wind line is the getWd and getWs values followed by the temperature text.
			String city_wind = windInfo.getWeatherinfo().getWd()
					+ windInfo.getWeatherinfo().getWs() + city_temp;
			windView.setText(city_wind);

			// refresh internally cached weather content
			String mCity = cityView.getText().toString();
			String mWeather = city_tq;
			String mWind = windView.getText().toString();
			prefs.saveWeather(mCity, mWeather, mWind);
		}
	}

	/**
	 * Fills the weather views from the map loaded in bindViews, before the fetch thread reports.
	 */
	private void restoreCachedWeather() {
		cityView.setText(weatherCache.get("weather_city"));
		weatherView.setText(weatherCache.get("weather_tq"));
		windView.setText(weatherCache.get("weather_wind"));
		weatherIconView.setImageResource(WeatherIconUtils
				.getWeatherIcon(weatherCache.get("weather_tq")));
	}

}
