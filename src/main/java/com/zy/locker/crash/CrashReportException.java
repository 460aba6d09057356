/*
 * A checked exception carrying nothing beyond an optional detail message.
 */
package com.zy.locker.crash;

public class CrashReportException extends Exception {
    public CrashReportException() {
        super();
    }

    public CrashReportException(String detailMessage) {
        super(detailMessage);
    }
}
