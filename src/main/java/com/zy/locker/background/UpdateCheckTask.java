/*
 * Fetches an update description from the stored URL in the background and reads version, apkurl,
 * title and desc from a JSON object into an UpdateInfo. On the UI thread it calls onUpdateChecked,
 * or onUpdateCheckFailed for a null result. The execute arguments are ignored.
 */
package com.zy.locker.background;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zy.locker.domain.UpdateInfo;
import com.zy.locker.util.NetworkUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckTask extends AsyncTask<String, Void, UpdateInfo> {
	
	private String url;
	private UpdateListener listener;

	@Override
	protected UpdateInfo doInBackground(String... params) {
		return fetchUpdateInfo(params);
	}

	@Override
	protected void onPostExecute(UpdateInfo result) {
		notifyListener(result);
	}

	public UpdateCheckTask(String url, UpdateListener listener) {
		this.url = url;
		this.listener = listener;
	}
	
	protected UpdateInfo fetchUpdateInfo(String... uri) {
		UpdateInfo result = null;
		try {
			String responseString = NetworkUtils.fetchUrl(url);
			if (!TextUtils.isEmpty(responseString) || !"[]".equals(responseString.trim())) {
				// A body that is not a JSON object makes this constructor throw, so result stays
				// null; each getString below also throws when its key is absent.
				JSONObject json = new JSONObject(responseString);
				result = new UpdateInfo();
				result.setVersion(json.getString("version"));
				result.setApkurl(json.getString("apkurl"));
				result.setTitle(json.getString("title"));
				result.setDesc(json.getString("desc"));
			}
		} catch (IOException ioException) {
			// Network and JSON errors are logged here and not rethrown.
			ioException.printStackTrace();
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
		return result;
	}
	
	protected void notifyListener(UpdateInfo result) {
		super.onPostExecute(result);
		if (listener != null) {
			if (result != null) {
				listener.onUpdateChecked(result);
			} else {
				listener.onUpdateCheckFailed();
			}
		}
	}

}
