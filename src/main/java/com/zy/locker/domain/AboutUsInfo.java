/*
 * Serializable holder for an int pit, a name and a wellKnown text, filled by the constructor and
 * changed through setters.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class AboutUsInfo implements Serializable{
	private String name;
	private String wellKnown;
	private int pit;
	
	
	/**
	 * Arguments come in the order pit, name, wellKnown.
	 */
	public AboutUsInfo(int pit,String name, String wellKnown) {
		super();
		this.name = name;
		this.wellKnown = wellKnown;
		this.pit = pit;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getWellKnown() {
		return wellKnown;
	}
	public void setWellKnown(String wellKnown) {
		this.wellKnown = wellKnown;
	}
	public int getPit() {
		return pit;
	}
	public void setPit(int pit) {
		this.pit = pit;
	}
	
	
}
