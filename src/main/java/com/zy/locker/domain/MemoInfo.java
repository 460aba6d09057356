package com.zy.locker.domain;

import java.io.Serializable;

/**
 * One row of the "Diary" table (a memo), or a date header in the memo list. A header carries only
 * its date and its index in the list. equals is not overridden: the list finds headers by identity.
 */
public class MemoInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String time;
	private String date;
	private String diary;
	/** Resource id of the memo's background, stored in the column "black". */
	private int background;
	private String photo;
	private String audio;
	private String video;
	/** "1" for a live memo, "0" for one in the dustbin. */
	private String flag;
	private int index;

	public MemoInfo(int id, String time, String date, String diary, int background, String photo,
			String audio, String video, String flag) {
		this.id = id;
		this.time = time;
		this.date = date;
		this.diary = diary;
		this.background = background;
		this.photo = photo;
		this.audio = audio;
		this.video = video;
		this.flag = flag;
	}

	/** A date header of the memo list, at position index. */
	public MemoInfo(String date, int index) {
		this.date = date;
		this.index = index;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public String getDate() {
		return date;
	}

	public String getDiary() {
		return diary;
	}

	public int getBackground() {
		return background;
	}

	public String getPhoto() {
		return photo;
	}

	public String getAudio() {
		return audio;
	}

	public String getVideo() {
		return video;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
