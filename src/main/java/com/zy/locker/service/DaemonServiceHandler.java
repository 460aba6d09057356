package com.zy.locker.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 守护服务的定时检查：消息200重新启动DeamonService，由它再检查锁屏服务。
 */
class DaemonServiceHandler extends Handler {

	private final DeamonService service;
	private final Context context;

	DaemonServiceHandler(DeamonService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			context.startService(new Intent(context, DeamonService.class));
		}
	}
}
