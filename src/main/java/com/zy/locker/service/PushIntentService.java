package com.zy.locker.service;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.umeng.message.UMessage;
import com.umeng.message.UmengBaseIntentService;
import com.zy.locker.database.JokeMessageDao;
import com.zy.locker.domain.JokeInfo;
import com.zy.locker.domain.JokeMessageInfo;
import com.zy.locker.util.Logger;

import org.json.JSONObject;

/**
 * 推送消息服务: stores each pushed joke so that the lock screen's joke button can show it.
 */
public class PushIntentService extends UmengBaseIntentService {

	private static final String TAG = "PushIntentService";

	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			UMessage msg = new UMessage(new JSONObject(intent.getStringExtra(UMessage.BODY)));
			JokeInfo joke = new Gson().fromJson(msg.custom, new JokeInfoToken(this).getType());
			if (joke != null && joke.getContent() != null) {
				JokeMessageDao.getInstance(context).insert(new JokeMessageInfo(msg.msg_id, joke.getContent()));
			}
		} catch (Exception e) {
			Logger.error(TAG, "bad push message", e);
		}
	}
}
