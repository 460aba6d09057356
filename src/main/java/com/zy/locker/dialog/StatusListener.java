/*
 * Told the folder and file name of a merged recording before its bytes are written.
 */
package com.zy.locker.dialog;

public interface StatusListener
{
	public void onRecordingSaved(String dir);

	public void onRecordingStarted(String dir, String fileName);

	public void onFileNamed(String fileName);
}
