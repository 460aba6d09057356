package com.umeng.fb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Plain stand-in for the Umeng feedback SDK (not served; an outside feedback service that is not
 * rebuilt). It takes the app's calls: sync() has no server to fetch replies from, and
 * startFeedbackActivity() says that the feedback service is not available here.
 */
public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
		Log.d("FeedbackAgent", "sync: no feedback service in this build");
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "意见反馈服务暂不可用", Toast.LENGTH_SHORT).show();
	}
}
