package com.zy.locker.domain;

import java.io.Serializable;

/**
 * 笑话推送消息的内容, as Gson reads it from the push message's custom text.
 */
public class JokeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}
}
