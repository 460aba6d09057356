package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zy.locker.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Small working replacement for the Umeng feedback SDK, which no registry serves, with the calls
 * the app makes. The device's conversation lives on the feedback server (its stand-in is
 * stubs' FeedbackHandler, reached through AppConfig.serverUrl like the app's other servers);
 * sync() fetches it, startFeedbackActivity() shows it in a dialog where the user writes and sends
 * a message. The last conversation fetched is kept in the SDK's preferences.
 */
public class FeedbackAgent {

	private static final String URL = "http://feedback.umeng.example/feedback?device=";

	private final Context context;
	private final SharedPreferences prefs;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public FeedbackAgent(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
		if (!prefs.contains("device")) {
			prefs.edit().putString("device", UUID.randomUUID().toString()).commit();
		}
	}

	/** Fetches the conversation from the server on a worker thread. */
	public void sync() {
		new Thread("FeedbackAgent.sync") {
			@Override
			public void run() {
				try {
					request(null);
				} catch (IOException e) {
					// no network: the kept conversation stays
				}
			}
		}.start();
	}

	/** Shows the conversation so far and a field to write and send a message. */
	public void startFeedbackActivity() {
		final TextView conversation = new TextView(context);
		conversation.setText(conversationText());
		ScrollView scroll = new ScrollView(context);
		scroll.addView(conversation);
		final EditText input = new EditText(context);
		input.setHint("请输入您的意见或建议");
		final Button send = new Button(context);
		send.setText("发送");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(input);
		layout.addView(send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String text = input.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(context, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				send.setEnabled(false);
				new Thread("FeedbackAgent.send") {
					@Override
					public void run() {
						boolean sent;
						try {
							request(text);
							sent = true;
						} catch (IOException e) {
							sent = false;
						}
						final boolean ok = sent;
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								send.setEnabled(true);
								if (ok) {
									input.setText("");
									conversation.setText(conversationText());
								}
								Toast.makeText(context, ok ? "反馈已发送" : "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}.start();
			}
		});
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(layout).setNegativeButton("关闭", null).show();
	}

	/** GET (message null) or POST a message; keeps the conversation the server answers. */
	private void request(String message) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl(URL + prefs.getString("device", ""))).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (message != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(message.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("feedback server answered " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			prefs.edit().putString("conversation", body.toString("UTF-8")).commit();
		} finally {
			conn.disconnect();
		}
	}

	private String conversationText() {
		String json = prefs.getString("conversation", null);
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		List<Map<String, String>> messages = new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
		}.getType());
		StringBuilder text = new StringBuilder();
		for (Map<String, String> m : messages) {
			text.append("dev".equals(m.get("from")) ? "回复：" : "我：").append(m.get("text")).append('\n');
		}
		return text.toString().trim();
	}
}
