package com.zy.locker.domain;

import android.content.Context;
import android.text.TextUtils;

/**
 * One row of the audioFile table: an audio file ("a") or a scanned directory ("d"). Two
 * instances are equal when they have the same path, so list lookups survive a reload.
 */
public class AudioFileInfo {
	private String name;
	private String audioTitle;
	private String pyName;
	private String album;
	private String artist;
	private String path;
	private int playTime;
	private int duration;
	private String mediaType;
	private String parent;
	/** "$a$b$": the custom groups the file belongs to; "$" is none. */
	private String groupList = "$";
	private String fileType;
	private byte[] audioImg;
	private int fileSize;
	/** Last play time in ms as text; "" when not recently played. */
	private String history = "";
	private int collect;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAudioTitle() { return audioTitle; }
	public void setAudioTitle(String audioTitle) { this.audioTitle = audioTitle; }
	public String getPyName() { return pyName; }
	public void setPyName(String pyName) { this.pyName = pyName; }
	public String getAlbum() { return album; }
	public void setAlbum(String album) { this.album = album; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public int getPlayTime() { return playTime; }
	public void setPlayTime(int playTime) { this.playTime = playTime; }
	public int getDuration() { return duration; }
	public void setDuration(int duration) { this.duration = duration; }
	public String getMediaType() { return mediaType; }
	public void setMediaType(String mediaType) { this.mediaType = mediaType; }
	public String getParent() { return parent; }
	public void setParent(String parent) { this.parent = parent; }
	public String getGroupList() { return groupList; }
	public void setGroupList(String groupList) { this.groupList = groupList; }
	public String getFileType() { return fileType; }
	public void setFileType(String fileType) { this.fileType = fileType; }
	public byte[] getAudioImg() { return audioImg; }
	public void setAudioImg(byte[] audioImg) { this.audioImg = audioImg; }
	public int getFileSize() { return fileSize; }
	public void setFileSize(int fileSize) { this.fileSize = fileSize; }
	public String getHistory() { return history; }
	public void setHistory(String history) { this.history = history; }
	public Integer getCollect() { return collect; }
	public void setCollect(int collect) { this.collect = collect; }
	public void setArtist(String artist) { this.artist = artist; }

	/** The artist, or "未知艺术家" when it is empty or the media store's "<unknown>". */
	public String getArtist(Context context) {
		if (TextUtils.isEmpty(artist) || "<unknown>".equals(artist)) {
			return "未知艺术家";
		}
		return artist;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AudioFileInfo)) return false;
		String p = ((AudioFileInfo) o).path;
		return path == null ? p == null : path.equals(p);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
