package com.online.xiaohuoban.anzhi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
