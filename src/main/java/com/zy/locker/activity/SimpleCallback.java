/*
 * One-method confirmation callback; BodyguardCloseListener implements it.
 */
package com.zy.locker.activity;

public interface SimpleCallback {
    void onConfirm();
}
