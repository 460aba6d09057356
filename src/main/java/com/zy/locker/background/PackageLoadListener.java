package com.zy.locker.background;

import android.content.pm.PackageInfo;

import java.util.List;

public interface PackageLoadListener {

	public void onPackagesLoaded(List<PackageInfo> packages);
	public void onLoadFailed();

}
