package com.zy.locker.domain;

/**
 * One audio row of the phone's media store, keyed by path when a scan joins it.
 */
public class AudioListItem {
	private String path;
	private String title;
	private String album;
	private int albumId;
	private String artist;
	private long duration;

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getAlbum() { return album; }
	public void setAlbum(String album) { this.album = album; }
	public void setAlbumId(int albumId) { this.albumId = albumId; }
	public String getArtist() { return artist; }
	public void setArtist(String artist) { this.artist = artist; }
	public long getDuration() { return duration; }
	public void setDuration(long duration) { this.duration = duration; }
}
