package com.zy.locker.domain;

import java.io.Serializable;

/**
 * A cover picture in LockInfo's server answer; nothing reads its fields yet.
 */
public class PicBg implements Serializable {
	private static final long serialVersionUID = 1L;
}
