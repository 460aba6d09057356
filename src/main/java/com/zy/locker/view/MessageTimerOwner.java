package com.zy.locker.view;

/**
 * A view that runs a SendMessageTask timer.
 */
public interface MessageTimerOwner {
}
