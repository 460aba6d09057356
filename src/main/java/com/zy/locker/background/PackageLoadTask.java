package com.zy.locker.background;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.util.List;

/**
 * Reads the installed packages off the main thread and hands them to the listener, or reports a
 * failure when the package manager cannot list them.
 */
public class PackageLoadTask extends AsyncTask<Void, Void, List<PackageInfo>> {

	private final Context context;
	private final PackageLoadListener listener;

	public PackageLoadTask(Context context, PackageLoadListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	@Override
	protected List<PackageInfo> doInBackground(Void... params) {
		try {
			return context.getPackageManager().getInstalledPackages(0);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<PackageInfo> packages) {
		if (packages != null) {
			listener.onPackagesLoaded(packages);
		} else {
			listener.onLoadFailed();
		}
	}
}
