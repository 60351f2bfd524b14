package com.ixvano.com.news;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
