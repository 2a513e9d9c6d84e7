package com.caldevik.qiqipop;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
