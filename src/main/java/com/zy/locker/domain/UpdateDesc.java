package com.zy.locker.domain;

import java.io.Serializable;

/**
 * 版本更新说明 of an UpdateItem. No code reads its contents, so it holds none.
 */
public class UpdateDesc implements Serializable {
	private static final long serialVersionUID = 1L;
}
