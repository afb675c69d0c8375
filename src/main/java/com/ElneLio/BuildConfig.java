package com.ElneLio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
