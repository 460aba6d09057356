/*
 * Singleton wrapper around the native "mediascan" library, which is loaded when the class is first
 * initialized. Before starting, scanAudio cancels any scan the native side still reports as
 * running, checking again every 50 ms until none remains. It then runs the native scan while
 * holding the singleton's lock, so scans started through this method never overlap. isScanning
 * reports true for any native scan type other than SCAN_TYPE_NONE.
 */
package com.zy.locker.scan;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanCore {

    static {
        System.loadLibrary("mediascan");
    }

    private native boolean scanAudioFiles(String path,
		ArrayList<HashMap<String,String>> results,String chapter);
    private native int getCurrentScanType();
    public static final int SCAN_TYPE_NONE = 0;
    public static final int SCAN_TYPE_AUDIO = 2;

    public native void cancelCurrentScan();

    public native int getScannedAudioCount();

    private static ScanCore instance;

    public static synchronized ScanCore getInstance() {
        if (null == instance) {
            instance = new ScanCore();
        }
        return instance;
    }

    private ScanCore() { }

    public boolean isScanning() {
        int currentScanType = getCurrentScanType();
        return currentScanType != SCAN_TYPE_NONE;
    }

	public boolean scanAudio(String path,
			ArrayList<HashMap<String,String>> results, String chapter) {
        cancelLastScanAndWait();
        // instance is already set here because the constructor is private and getInstance creates
        // it.
        synchronized (instance) {
            return scanAudioFiles(path, results,chapter);
        }
    }

    private void cancelLastScanAndWait() {
        // The loop keeps calling cancel until the native side reports no scan. An interrupt is
        // only printed, and waiting continues.
        while (getCurrentScanType() != SCAN_TYPE_NONE) {
            cancelCurrentScan();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
