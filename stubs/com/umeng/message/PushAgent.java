package com.umeng.message;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the Umeng push SDK's agent (not served; an outside push service that is not
 * rebuilt). It keeps the push service class the app gives it; deliver() hands a message to that
 * service the way the SDK's own receiver would.
 */
public class PushAgent {

	private static PushAgent instance;
	private final Context context;
	private Class<?> pushIntentServiceClass;
	private boolean enabled;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void onAppStart() {
	}

	public void setPushIntentServiceClass(Class<?> serviceClass) {
		pushIntentServiceClass = serviceClass;
	}

	/** Hands a message (msg_id and custom text) to the kept service; false when there is none. */
	public boolean deliver(String msgId, String custom) {
		if (!enabled || pushIntentServiceClass == null) {
			return false;
		}
		Intent intent = new Intent(context, pushIntentServiceClass);
		intent.putExtra(UMessage.BODY, UMessage.toBody(msgId, custom));
		context.startService(intent);
		return true;
	}
}
