package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zy.locker.R;
import com.zy.locker.database.LockerPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's wallpaper tab: a grid of the bundled lock-screen wallpapers and the user's own
 * photo (id 0). A choice is written to wallpaper_name (the drawable's name, or "wellpaper_custom"
 * with the photo path under the key of that name), which WallpaperPagerView reads.
 */
public class WallpaperFragment extends Fragment implements AdapterView.OnItemClickListener {
	static final int REQUEST_PICK_PHOTO = 1;

	List<Integer> wallpaperIds = new ArrayList<Integer>();
	SharedPreferences preferences;
	int selectedWallpaper;
	private WallpaperGridAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);
		preferences = LockerPrefs.getInstance(getActivity().getApplicationContext())
				.getPreferences();
		wallpaperIds.clear();
		wallpaperIds.add(R.drawable.cover_default);
		wallpaperIds.add(R.drawable.cover_local1);
		wallpaperIds.add(R.drawable.cover_local2);
		wallpaperIds.add(R.drawable.cover_local3);
		wallpaperIds.add(0);
		String name = preferences.getString("wallpaper_name", "cover_default");
		selectedWallpaper = "wellpaper_custom".equals(name) ? 0 : getResources()
				.getIdentifier(name, "drawable", getActivity().getPackageName());
		// Three 210-pixel-wide thumbnails with margins fill a 720-pixel-wide screen.
		float scale = getResources().getDisplayMetrics().widthPixels / 720F;
		adapter = new WallpaperGridAdapter(this, getActivity(), scale);
		GridView grid = (GridView) rootView.findViewById(R.id.gv_wallpaper);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int wallpaperId = wallpaperIds.get(position);
		if (wallpaperId == 0) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
			return;
		}
		preferences.edit()
				.putString("wallpaper_name", getResources().getResourceEntryName(wallpaperId))
				.commit();
		select(wallpaperId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK
				|| data == null || data.getData() == null) {
			return;
		}
		String path = photoPath(data.getData());
		if (path == null) {
			return;
		}
		preferences.edit().putString("wellpaper_custom", path)
				.putString("wallpaper_name", "wellpaper_custom").commit();
		select(0);
	}

	private void select(int wallpaperId) {
		selectedWallpaper = wallpaperId;
		adapter.notifyDataSetChanged();
	}

	/** The file path of a picked image: a file: uri's own path, else the media store's DATA column. */
	private String photoPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getActivity().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
