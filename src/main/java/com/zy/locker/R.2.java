package com.zy.locker;

public final class R {
}
