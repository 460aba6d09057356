/*
 * Declares a one-method callback whose onDone takes no arguments and returns nothing.
 */
package com.zy.locker.activity;

public interface ActionCallback {
    void onDone();
}
