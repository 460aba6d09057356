package com.zy.locker.domain;

/**
 * One playlist (audioGroup row). groupName is the stored key used in AudioFileInfo's group list,
 * newName the name shown, longTime the creation time in ms that also identifies the row.
 */
public class AudioGroupInfo {
	private int id;
	private String groupName;
	private int audioCount;
	private String newName;
	private String longTime;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getGroupName() { return groupName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
	public int getAudioCount() { return audioCount; }
	public void setAudioCount(int audioCount) { this.audioCount = audioCount; }
	public String getNewName() { return newName; }
	public void setNewName(String newName) { this.newName = newName; }
	public String getLongTime() { return longTime; }
	public void setLongTime(String longTime) { this.longTime = longTime; }
}
