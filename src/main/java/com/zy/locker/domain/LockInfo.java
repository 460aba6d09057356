/*
 * Serializable record of an id, a title, a content text and a list of PicBg covers, with equality
 * and hashing built around the id.
 */
package com.zy.locker.domain;

import java.io.Serializable;
import java.util.List;

public class LockInfo implements Serializable {
	private static final long serialVersionUID = -1860418974010415537L;
	/**
	 * 服务器返回的id
	 */
	private int id;
	/**
	 * 服务器返回的标题
	 */
	private String title;
	/**
	 * 服务器返回的内容
	 */
	private String content;
	/**
	 * 服务器封面数组
	 */
	private List<PicBg> covers;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<PicBg> getCovers() {
		return covers;
	}

	public void setCovers(List<PicBg> covers) {
		this.covers = covers;
	}

	/**
	 * Hashes only id, so objects that equals accepts, which always share an id, also share a hash;
	 * id 7 gives 31 * 1 + 7 = 38.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so a subclass instance never equals a plain LockInfo.
		if (getClass() != obj.getClass())
			return false;
		LockInfo other = (LockInfo) obj;
		// content and title are checked only for null: both or neither must be null. Non-null
		// values are not compared, nor are covers.
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (other.content == null)
			return false;
		if (id != other.id)
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (other.title == null)
			return false;
		return true;
	}

}
