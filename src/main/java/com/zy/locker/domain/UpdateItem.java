/*
 * Serializable description of an update entry: a minimum and a maximum version, a target version,
 * a channel, an int type, an UpdateDesc and a download url. It carries data only, with no check
 * that the minimum is below the maximum or that the url is present.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class UpdateItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Version bounds and target are plain ints; nothing here compares them.
	 */
	private int update_min_version;
	private int update_max_version;
	private int to_version;
	private String channel;
	/**
	 * 更新类型
	 */
	private int type;
	/**
	 * 版本更新说明
	 */
	private UpdateDesc desc;
	/**
	 * 下载地址
	 */
	private String url;
	/**
	 * Leaves the ints at 0 and the references null, for filling through setters.
	 */
	public UpdateItem() {
		super();
	}
	/**
	 * Parameters follow the field declaration order.
	 */
	public UpdateItem(int update_min_version, int update_max_version,
			int to_version, String channel, int type, UpdateDesc desc,
			String url) {
		super();
		this.update_min_version = update_min_version;
		this.update_max_version = update_max_version;
		this.to_version = to_version;
		this.channel = channel;
		this.type = type;
		this.desc = desc;
		this.url = url;
	}
	public int getUpdate_min_version() {
		return update_min_version;
	}
	public void setUpdate_min_version(int update_min_version) {
		this.update_min_version = update_min_version;
	}
	public int getUpdate_max_version() {
		return update_max_version;
	}
	public void setUpdate_max_version(int update_max_version) {
		this.update_max_version = update_max_version;
	}
	public int getTo_version() {
		return to_version;
	}
	public void setTo_version(int to_version) {
		this.to_version = to_version;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public UpdateDesc getDesc() {
		return desc;
	}
	public void setDesc(UpdateDesc desc) {
		this.desc = desc;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * desc is concatenated through its own toString and prints as null when unset.
	 */
	@Override
	public String toString() {
		return "UpdateItem [update_min_version=" + update_min_version
				+ ", update_max_version=" + update_max_version
				+ ", to_version=" + to_version + ", channel=" + channel
				+ ", type=" + type + ", desc=" + desc + ", url=" + url + "]";
	}
	
}
