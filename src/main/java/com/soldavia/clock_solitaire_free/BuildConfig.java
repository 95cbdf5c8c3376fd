package com.soldavia.clock_solitaire_free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
