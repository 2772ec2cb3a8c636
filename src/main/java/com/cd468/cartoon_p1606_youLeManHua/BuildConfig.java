package com.cd468.cartoon_p1606_youLeManHua;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
