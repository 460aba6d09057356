package com.zy.locker.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * View helpers: releasing a screen's views when it is destroyed, sharing, and dp to pixels. Each
 * release method takes null. Bitmaps are never recycled here, since drawables from resources
 * share theirs through the resource cache.
 */
public class ViewUtils {

	/** Detaches the drawables of the whole tree from its views, so the views can be collected. */
	public static void recycleView(View view) {
		release(view, false);
	}

	/** As recycleView, and empties the view groups too. */
	public static void releaseView(View view) {
		release(view, true);
	}

	public static void unbindDrawables(View view) {
		release(view, true);
	}

	private static void release(View view, boolean removeChildren) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
			view.setBackgroundDrawable(null);
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			((ImageView) view).getDrawable().setCallback(null);
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				release(group.getChildAt(i), removeChildren);
			}
			if (removeChildren) {
				group.removeAllViews();
			}
		}
	}

	/**
	 * Shares a picture of the activity's screen with its text, through the system's chooser, and
	 * enables the share view again, which the caller disabled while sharing.
	 */
	public static void shareContent(Activity activity, TextView shareView) throws IOException {
		try {
			View root = activity.getWindow().getDecorView();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, activity.getTitle());
			intent.setType("text/plain");
			if (root.getWidth() > 0 && root.getHeight() > 0) {
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				File file = new File(activity.getExternalCacheDir(), "share.png");
				FileOutputStream out = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
					bitmap.recycle();
				}
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			}
			activity.startActivity(Intent.createChooser(intent, shareView.getText()));
		} finally {
			shareView.setEnabled(true);
		}
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
