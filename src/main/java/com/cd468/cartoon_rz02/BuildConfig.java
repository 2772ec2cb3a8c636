package com.cd468.cartoon_rz02;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
