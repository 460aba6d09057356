/*
 * Holds app-wide static settings: flags for lock screen, call and alarm state, preference key
 * strings for update checks and first-run time, two request codes, the diary folder path on
 * external storage, and resource-id arrays for icons and memo categories. Every member is a public
 * static, so any class reads or writes them directly with no locking. serverUrl is the only
 * method, and it rewrites a url from a system property.
 */
package com.zy.locker.config;

import android.os.Environment;

import com.zy.locker.R;

public class AppConfig {

	public static String updateIniName = "update_ini";
	
	/**
	 * These four flags are mutable shared state with no synchronization. A reader sees whatever
	 * value was last assigned from anywhere in the app.
	 */
	public static boolean inCall = false;
	public static boolean lockShowing = true;
	public static boolean alarmRinging = false;
	public static boolean lockShowingBeforeCall = false;
    
	/**
	 * The server that the app's web requests go to. The system property locker.server
	 * ("http://host:port"), when set, takes the place of the scheme, host and port of the given url.
	 */
	public static String serverUrl(String url) {
		// The property is read on every call, so a change to it applies to the next url built.
		String server = System.getProperty("locker.server");
		// An unset or empty property returns the url unchanged.
		if (server == null || server.length() == 0) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return server + (path < 0 ? "" : url.substring(path));
	}

	/** 1024 * 8 */
	public static int bufferSize = 8192;
	
	/** lsat_update_id */
	public static String updateIdKey = "lsat_update_id";
	/** 检查更新的次数 */
	public static String checkUpdateCountKey = "check_update_count";
	/** 上次显示提示更新框的时间 */
	public static String showUpdateDialogTimeKey = "show_update_dialog_time";
	/** 上次检查更新的时间 */
	public static String lastCheckUpdateTimeKey = "lase_check_update_time";
	/** 第一次运行的时间 */
	public static String firstRunTimeKey = "first_run_time";
	
	/**
	 * The two request codes differ so that results for each request can be told apart.
	 */
	public static int dismissLockCode = 1001;	
	public static int requestCodeSecond = 1002;
	
    /** 日记的目录位置 */
    public static final String diaryDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SimpleDiary/";

	/**
	 * The icon ids are not in numeric order, so the array order, not the icon number, sets each
	 * icon's position within its set.
	 */
	public static Integer[] iconSetOne = {
    	R.drawable.icon_01, R.drawable.icon_04,
    	R.drawable.icon_05, R.drawable.icon_07,
    	R.drawable.icon_08, R.drawable.icon_09,
    	R.drawable.icon_10, R.drawable.icon_11,
    	R.drawable.icon_12, R.drawable.icon_22,
    	R.drawable.icon_23, R.drawable.icon_25,
    	R.drawable.icon_26, R.drawable.icon_27,
    	R.drawable.icon_29, R.drawable.icon_31,
    	R.drawable.icon_32, R.drawable.icon_34,
    	R.drawable.icon_33, R.drawable.icon_63,
    	R.drawable.icon_64, R.drawable.icon_65,
    	R.drawable.icon_66,
    };
    
    public static Integer[] iconSetTwo = {
    	R.drawable.icon_67, R.drawable.icon_68,
    	R.drawable.icon_69, R.drawable.icon_70,
    	R.drawable.icon_71, R.drawable.icon_72,
    	R.drawable.icon_73, R.drawable.icon_85,
    	R.drawable.icon_86, R.drawable.icon_87,
    	R.drawable.icon_88, R.drawable.icon_21,
        R.drawable.icon_group_music, R.drawable.icon_group_movie,
        R.drawable.icon_group_radio, R.drawable.icon_group_collect,
        R.drawable.icon_group_collect2, R.drawable.icon_28,
        R.drawable.icon_40, R.drawable.icon_35,
        R.drawable.icon_36, R.drawable.icon_37,
        R.drawable.icon_38,
    };
    
    public static Integer[] iconSetThree = {
        R.drawable.icon_39, R.drawable.icon_46,
        R.drawable.icon_47, R.drawable.icon_48,
        R.drawable.icon_55, R.drawable.icon_56,
        R.drawable.icon_75, R.drawable.icon_41,
        R.drawable.icon_42, R.drawable.icon_43,
        R.drawable.icon_44, R.drawable.icon_45,
        R.drawable.icon_49, R.drawable.icon_50,
        R.drawable.icon_52, R.drawable.icon_53,
        R.drawable.icon_57, R.drawable.icon_58,
        R.drawable.icon_59, R.drawable.icon_60,
        R.drawable.icon_61,
    };
    
    /**
     * drawableIds, colorIds and stringIds are parallel: ten entries each, with index i of each
     * describing the same category. Adding a category means adding to all three at the same index.
     */
    public static int[] drawableIds = {R.drawable.eat,R.drawable.work,R.drawable.read,R.drawable.study,R.drawable.sports,
            R.drawable.work1,R.drawable.read1,R.drawable.study1,R.drawable.sports1,R.drawable.call};
    
    /** Memo backgrounds, one for each entry of drawableIds (the background grid). */
    public static int[] colorIds = {R.color.skin_color1,R.color.skin_color2,R.color.skin_color3,R.color.skin_color4,R.color.skin_color5,
            R.color.skin_color6,R.color.skin_color7,R.color.skin_color8,R.color.skin_color9,R.color.skin_color10};
    
    /**
     * Gives the label string for each entry of drawableIds, at the same index.
     */
    public static int[] stringIds = {R.string.eat,R.string.work,R.string.read,R.string.study,R.string.sports,
            R.string.work1,R.string.read1,R.string.study1,R.string.sports1,R.string.phone_call};
    
}
