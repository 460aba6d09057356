/*
 * Shows a month calendar grid with a lunar-year header, plus a weather panel. onActivityCreated
 * runs setup in order: read the saved city, take today's date, build the weather pager (which also
 * shows cached weather), build the calendar views, then start a background weather fetch.
 * Navigation keeps monthOffset relative to today's month. Buttons and horizontal flings step it,
 * checkMonthRange vetoes steps into the boundary months, and refreshGrid re-points the existing
 * adapter. WeatherLoader reports through NetworkMessageHandler, and loadWeather reads stored rows
 * from WeatherDao.
 */
package com.zy.locker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zy.locker.R;
import com.zy.locker.adapter.CalendarAdapter;
import com.zy.locker.adapter.ViewPagerAdapter;
import com.zy.locker.adapter.WeatherAdapter;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.background.WeatherLoader;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.WeatherDao;
import com.zy.locker.domain.WeatherGviewInfo;
import com.zy.locker.menu.MainMenu;
import com.zy.locker.receiver.AlarmReciver;
import com.zy.locker.util.AlarmSetter;
import com.zy.locker.util.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The fragment is its own gesture and click listener, so one instance serves the grid, the month
 * buttons, the menu icon and the refresh icon.
 */
@SuppressLint("ValidFragment")
public class CalendarFragment extends Fragment implements
		GestureDetector.OnGestureListener, View.OnClickListener {

	/**
	 * Built in initViews with this fragment as listener; of the gesture callbacks only onFling
	 * does any work.
	 */
	GestureDetector gestureDetector = null;
	ImageView refreshImage;
	ViewFlipper viewFlipper;
	RadioButton flipperRadio;
	CalendarAdapter calendarAdapter;
	View rootView;
	private MainMenu mainMenu;
	private GridView calendarGrid;
	private TextView monthText;
	private TextView lunarText;
	private TextView todayButton;
	private Button prevButton;
	private Button nextButton;

	private ImageView weatherIcon;
	private TextView weatherText;

	private LunarCalendar lunarHelper;
	/**
	 * Today's date, filled by updateDate; currentMonth is 1-based.
	 */
	private int currentYear = 0;
	private int currentMonth = 0;
	private int currentDay = 0;
	/**
	 * Months away from today's month; it may go below 1 or past 12, and checkMonthRange folds it
	 * into a year and month.
	 */
	private int monthOffset = 0;
	/**
	 * Only ever set back to 0 in resetToToday; it is passed on alongside monthOffset.
	 */
	private int yearOffset = 0;
	private WeatherLoader weatherTask;
	private NetworkMessageHandler weatherCallback;
	/**
	 * Read from preferences in onActivityCreated, with a built-in default city.
	 */
	private String cityName = "";
	private WeatherAdapter weatherAdapter;
	/**
	 * Shared with weatherAdapter; loadWeather replaces its contents in place so the adapter sees
	 * them.
	 */
	private ArrayList<WeatherGviewInfo> weatherList = new ArrayList<WeatherGviewInfo>();
	private List<View> pageViews;
	private ViewPager weatherPager;
	private GridView weatherGrid;
	private WeatherDao weatherDao;

	/**
	 * No-argument constructor, used when the system recreates the fragment. viewFlipper and
	 * flipperRadio are then looked up in the activity in onActivityCreated.
	 */
	public CalendarFragment() {
	}

	/**
	 * The views passed in here are looked up again if the system recreates the fragment.
	 */
	public CalendarFragment(ViewFlipper viewFlipper, RadioButton flipperRadio) {
		this.viewFlipper = viewFlipper;
		this.flipperRadio = flipperRadio;
	}

	/**
	 * 当前时间
	 */
	public void updateDate() {
		Calendar curCal = Calendar.getInstance();
		currentYear = curCal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives the 1..12 form that CalendarAdapter and
		// checkMonthRange work with.
		currentMonth = curCal.get(Calendar.MONTH) + 1;
		currentDay = curCal.get(Calendar.DATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.calendar_layout, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (viewFlipper == null) {
			viewFlipper = (ViewFlipper) getActivity().findViewById(R.id.vf_mainstatuscontent);
			flipperRadio = (RadioButton) getActivity().findViewById(R.id.rb_mainhome);
		}
		cityName = LockerPrefs.getInstance(getActivity()).getString("cityname", "昌平");
		weatherDao = WeatherDao.getInstance(getActivity());
		// The date must be set before initViews, which builds the first adapter from it.
		updateDate();
		// initViewPager runs first because it sets refreshImage, which startWeatherRefresh uses.
		// It also shows any stored weather before the fetch begins.
		initViewPager();
		initViews();
		startWeatherRefresh(); // 加载天气数据
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initViews() {
		calendarGrid = (GridView) rootView.findViewById(R.id.calendarview);
		calendarGrid.setSelector(android.R.color.transparent); // 选中项背景
		monthText = (TextView) rootView.findViewById(R.id.title);
		lunarText = (TextView) rootView.findViewById(R.id.titlelunar);

		todayButton = (TextView) rootView.findViewById(R.id.today);
		todayButton.setOnClickListener(this);

		prevButton = (Button) rootView.findViewById(R.id.prevmonth);
		prevButton.setOnClickListener(this);
		nextButton = (Button) rootView.findViewById(R.id.nextmonth);
		nextButton.setOnClickListener(this);

		weatherText = (TextView) rootView.findViewById(R.id.weather_info_text);
		weatherIcon = (ImageView) rootView.findViewById(R.id.title_icon);
		weatherIcon.setOnClickListener(this);
		mainMenu = new MainMenu(rootView.getContext());
		gestureDetector = new GestureDetector(this);
		bindTouchListener();
		lunarHelper = new LunarCalendar();
		// Offsets 0 and 0 show today's month.
		calendarAdapter = new CalendarAdapter(rootView.getContext(), 0, 0,
				currentYear, currentMonth, currentDay);
		calendarGrid.setAdapter(calendarAdapter);
		CalendarAdapter.preloadFestivals(rootView.getContext(), currentYear, currentMonth, currentDay);
		// updateHeader needs calendarAdapter and lunarHelper, both set just above.
		updateHeader();

		calendarGrid.setOnItemClickListener(new CalendarItemClickListener(this));
	}

	/**
	 * Swaps in a fresh adapter for the current offsets, unlike refreshGrid, which moves the
	 * existing adapter in place.
	 */
	public void rebuildGrid() {
		calendarAdapter = new CalendarAdapter(rootView.getContext(),
				monthOffset, yearOffset, currentYear, currentMonth, currentDay);
		calendarGrid.setAdapter(calendarAdapter);
		updateHeader();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_icon:
			mainMenu.showMenu();
			break;
		case R.id.prevmonth:
			// Step back one month. If checkMonthRange flags the new month, the step is undone and
			// the unchanged month is redrawn.
			monthOffset--;
			if (checkMonthRange(monthOffset, yearOffset))
				monthOffset++;
			refreshGrid();
			break;
		case R.id.nextmonth:
			// Same as prevmonth in the other direction.
			monthOffset++;
			if (checkMonthRange(monthOffset, yearOffset))
				monthOffset--;
			refreshGrid();
			break;
		case R.id.today:
			resetToToday();
			break;
		// refresh_icon is registered in initViewPager and shares this handler.
		case R.id.refresh_icon:
			startWeatherRefresh();
			break;
		}
	}

	private void initViewPager() {
		weatherCallback = new NetworkMessageHandler(this);
		weatherText = (TextView) rootView.findViewById(R.id.weather_info_text);
		refreshImage = (ImageView) rootView.findViewById(R.id.refresh_icon);
		refreshImage.setOnClickListener(this);
		weatherPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		// The pager holds a single page whose grid shows weatherList.
		pageViews = new ArrayList<View>();
		View viewPage = LayoutInflater.from(getActivity()).inflate(
				R.layout.menu_page, null);
		weatherGrid = (GridView) viewPage.findViewById(R.id.weather_grid);
		pageViews.add(viewPage);
		weatherPager.setAdapter(new ViewPagerAdapter(pageViews));
		weatherPager.setCurrentItem(0);
		weatherAdapter = new WeatherAdapter(getActivity(), weatherList);
		weatherGrid.setAdapter(weatherAdapter);
		// Fills the panel from whatever WeatherDao already holds, before any fetch.
		loadWeather();
	}

	public void startWeatherRefresh() {
		// The icon is disabled and spun while loading; loadWeather stops the spin when it finds
		// four rows.
		refreshImage.setEnabled(false);
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.loading_anim);
		refreshImage.startAnimation(anim);
		fetchWeather();
	}

	public void fetchWeather() {
		// Each call creates and starts a new WeatherLoader; results come back through
		// weatherCallback.
		weatherTask = new WeatherLoader(weatherCallback, cityName,
				getActivity());
		weatherTask.start();
	}
	
	/**
	 * Returns to today's month by zeroing both offsets and building a new adapter, as rebuildGrid
	 * does.
	 */
	private void resetToToday() {
		monthOffset = 0;
		yearOffset = 0;
		calendarAdapter = null;
		calendarAdapter = new CalendarAdapter(rootView.getContext(),
				monthOffset, yearOffset, currentYear, currentMonth, currentDay);
		calendarGrid.setAdapter(calendarAdapter);
		updateHeader();
	}

	/**
	 * Returns true when today's date shifted by the offset fields lands on a boundary month;
	 * callers then undo their one-month step.
	 */
	private boolean checkMonthRange(int i, int j) {
		boolean outOfRange = false;
		int year = currentYear + yearOffset;
		int month = currentMonth + monthOffset;
		// Normalises to a year and a month in 1..12, using Java's truncating / and %. With current
		// year Y and month 11: offset 3 gives month=14, which is Y+1, month 2. month=12 is Y, month
		// 12. month=0 is Y-1, month 12. month=-13 is Y-2, month 11.
		if (month > 0) {
			if (month % 12 == 0) {
				year = currentYear + month / 12 - 1;
				month = 12;
			} else {
				year = currentYear + month / 12;
				month %= 12;
			}
		} else {
			year = (currentYear - 1) + month / 12;
			month = month % 12 + 12;
		}
		// Refusing January 2050 makes December 2049 the last month reachable by stepping forward,
		// and a toast explains why.
		if (year == 2050 && month == 1) {
			Toast.makeText(rootView.getContext(), "亲，没有下个月了！",
					Toast.LENGTH_SHORT).show();
			outOfRange = true;
		} else if (year == 1900 && month == 2) {
			outOfRange = true;
		}
		return outOfRange;
	}

	private void updateHeader() {
		// Pads single-digit months: a month of "3" becomes "03", so the title reads year年03月.
		String month = Integer.parseInt(calendarAdapter.getMonth()) < 10 ? ("0" + calendarAdapter
				.getMonth()) : calendarAdapter.getMonth();
		monthText.setText(calendarAdapter.getYear() + "年" + month + "月");
		// The cyclical-year and zodiac text come from the static LunarCalendar.lunarYear field.
		lunarText.setText(lunarHelper.getCyclicalYear(LunarCalendar.lunarYear) + "("
				+ lunarHelper.getAnimalYear(LunarCalendar.lunarYear) + "年" + ")");
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean handled = false;
		float e1X = e1.getX();
		float e2X = e2.getX();
		// Only horizontal travel counts. Start x 300 and end x 200 is 100 > 80, so it moves to the
		// next month; a move right of more than 80 goes back; anything shorter returns false.
		if (e1X - e2X > 80) {
			monthOffset++;
			if (checkMonthRange(monthOffset, yearOffset)) {
				monthOffset--;
			}
			refreshGrid();
			handled = true;
		} else if (e1X - e2X < -80) {
			monthOffset--;
			if (checkMonthRange(monthOffset, yearOffset)) {
				monthOffset++;
			}
			refreshGrid();
			handled = true;
		}
		return handled;
	}

	public void refreshGrid() {
		// Reloads notes, then moves the adapter to the new offsets and redraws; the header follows
		// the adapter's year and month.
		calendarAdapter.loadNotes(rootView.getContext());
		calendarAdapter.setDateOffset(monthOffset, yearOffset, currentYear,
				currentMonth, currentDay);
		calendarAdapter.notifyDataSetChanged();
		updateHeader();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private void bindTouchListener() {
		calendarGrid.setOnTouchListener(new ForwardTouchListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Notes are reloaded each time the fragment resumes, so changes made while away show in
		// the grid.
		calendarAdapter.loadNotes(rootView.getContext());
		calendarAdapter.notifyDataSetChanged();
		// Paired with onPageEnd in onPause under the same page name.
		AnalyticsHelper.onPageStart("CalendarFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd("CalendarFragment");
	}
	
	final void loadWeather() {
		ArrayList<WeatherGviewInfo> weatherInfos = weatherDao.queryAll();
		// No rows shows a placeholder, exactly four rows fill the grid, and any other count leaves
		// the panel as it was.
		if (weatherInfos == null || weatherInfos.size() == 0) {
			weatherText.setText("暂无天气数据");
		} else if (weatherInfos.size() == 4) {
			String updateTime = LockerPrefs.getInstance(getActivity())
					.getString("update_weather_time", "");
			weatherText.setText("更新于 " + updateTime);
			weatherList.clear();
			weatherList.addAll(weatherInfos);
			weatherAdapter.notifyDataSetChanged();
			refreshImage.clearAnimation();
			// The adapter's warning text is saved to warn_information. While iswarnalarm is true
			// (its default), a non-empty warning schedules one alarm and clears the flag, so later
			// loads schedule no more while it stays false.
			LockerPrefs.getInstance(getActivity()).putString(
					"warn_information", weatherAdapter.getWeatherWarning());
			if (LockerPrefs.getInstance(getActivity()).getBoolean("iswarnalarm", true)) {
				if (!"".equals(LockerPrefs.getInstance(getActivity()).getString(
						"warn_information", ""))) {
					sendWeatherWarning();
					LockerPrefs.getInstance(getActivity()).putBoolean("iswarnalarm",
							false);
				}
			}
		}
	}
	
	private void sendWeatherWarning() {
		// Schedules a broadcast to AlarmReciver carrying the WEATHER_WARN action through
		// AlarmSetter.
		Intent alarmIntent = new Intent(getActivity(), AlarmReciver.class);
		alarmIntent.setAction("com.zy.locker.WEATHER_WARN");
		AlarmSetter.startAlarmAfter(getActivity(), alarmIntent, 0, 1);
	}

}
