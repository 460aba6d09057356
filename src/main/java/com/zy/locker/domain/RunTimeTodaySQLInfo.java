/*
 * Serializable record of one app's run time for a day: package name, app name, a run time count
 * and an int today, set together by the constructor or one by one through setters.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class RunTimeTodaySQLInfo implements Serializable,Cloneable{
	private static final long serialVersionUID = 5491908969840841811L;
	/**
	 * 记录今天的使用时长
	 */
	private int run_time_today;
	
	/**
	 * 记录应用包名
	 */
	private String app_packagename;
	
	/**
	 * 应用名
	 */
	private String app_name;
	
	/**
	 * A plain int with no range check; the constructor stores whatever the caller passes.
	 */
	private int today;
	
	public RunTimeTodaySQLInfo() {
	}

	/**
	 * @param run_time_today 记录今天的使用时长
	 * @param app_packagename 记录应用包名
	 * @param app_name 应用名
	 */
	public RunTimeTodaySQLInfo(String app_packagename, int run_time_today,
			String app_name,int today) {
		super();
		// Argument order differs from field order: package name first, then run time, app name and
		// today.
		this.app_packagename = app_packagename;
		this.run_time_today = run_time_today;
		this.app_name = app_name;
		this.today = today;
	}

	public int getRun_time_today() {
		return run_time_today;
	}

	public void setRun_time_today(int run_time_today) {
		this.run_time_today = run_time_today;
	}

	public String getApp_packagename() {
		return app_packagename;
	}

	public void setApp_packagename(String app_packagename) {
		this.app_packagename = app_packagename;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public int getToday() {
		return today;
	}

	public void setToday(int today) {
		this.today = today;
	}


}
