package com.umeng.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain stand-in for the Umeng push SDK's message: the JSON body the SDK passes in its intent.
 */
public class UMessage {

	public static final String BODY = "body";

	public String msg_id;
	public String custom;

	public UMessage(JSONObject json) {
		msg_id = json.optString("msg_id");
		custom = json.optString("custom");
	}

	static String toBody(String msgId, String custom) {
		try {
			return new JSONObject().put("msg_id", msgId).put("custom", custom).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
