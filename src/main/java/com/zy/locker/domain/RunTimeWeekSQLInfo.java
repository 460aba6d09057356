/*
 * Serializable record pairing a weekday number and a run time count with a date string, built by
 * the three-argument constructor or by setters.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class RunTimeWeekSQLInfo implements Serializable,Cloneable{
	private static final long serialVersionUID = 5491908969840841811L;
	/**
	 * 记录本周几
	 */
	private int week;
	
	/**
	 * 记录使用时长
	 */
	private int run_time;
	
	/**
	 * 记录年月日
	 */
	private String time;

	/**
	 * Leaves week and run_time at 0 and time null.
	 */
	public RunTimeWeekSQLInfo() {
	}

	/**
	 * @param week 记录本周几
	 * @param run_time 记录使用时长
	 * @param time 记录年月日
	 */
	public RunTimeWeekSQLInfo(int week, int run_time, String time) {
		super();
		this.week = week;
		this.run_time = run_time;
		this.time = time;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getRun_time() {
		return run_time;
	}

	public void setRun_time(int run_time) {
		this.run_time = run_time;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
}
