package com.pelvofen.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
