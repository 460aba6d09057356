package com.zy.locker.domain;

/**
 * The update description from the update endpoint: {"version","apkurl","title","desc"}.
 */
public class UpdateInfo {
	private String version;
	private String apkurl;
	private String title;
	private String desc;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Compares the dot-separated parts of the versions as numbers, so "1.0.10" is newer than
	 * "1.0.6"; a missing part counts as 0 and a part that is no number as 0.
	 */
	public boolean isNewerThan(String installed) {
		String[] ours = version.trim().split("\\.");
		String[] theirs = installed.trim().split("\\.");
		for (int i = 0; i < Math.max(ours.length, theirs.length); i++) {
			int a = i < ours.length ? toNumber(ours[i]) : 0;
			int b = i < theirs.length ? toNumber(theirs[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	private static int toNumber(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
