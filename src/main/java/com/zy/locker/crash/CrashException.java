/*
 * A checked exception with no extra state, built with or without a detail message.
 */
package com.zy.locker.crash;

public class CrashException extends Exception {
    public CrashException() {
        super();
    }

    public CrashException(String detailMessage) {
        super(detailMessage);
    }
}
