package com.zy.locker.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * Launcher shortcuts: asks the launcher's favorites whether one exists and asks the launcher to add
 * one. The shortcut's intent carries IS_SHOOT_CUT=true, which LogoActivity reads.
 */
public class ShortcutUtils {

	private static final String[] LAUNCHER_AUTHORITIES = { "com.android.launcher.settings",
			"com.android.launcher2.settings", "com.android.launcher3.settings" };

	public static boolean hasShortcut(Context context, String name) {
		for (String authority : LAUNCHER_AUTHORITIES) {
			Uri uri = Uri.parse("content://" + authority + "/favorites?notify=true");
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, new String[] { "title" }, "title=?",
						new String[] { name }, null);
				if (cursor != null && cursor.getCount() > 0) {
					return true;
				}
			} catch (RuntimeException e) {
				// this launcher is absent or does not let us read its favorites
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}

	public static void addShortcut(Context context, String name, int iconRes, Class<?> target) {
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.setClass(context, target);
		shortcutIntent.putExtra("IS_SHOOT_CUT", true);
		Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		install.putExtra("duplicate", false);
		install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconRes));
		context.sendBroadcast(install);
	}
}
