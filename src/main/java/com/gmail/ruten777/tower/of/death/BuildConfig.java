package com.gmail.ruten777.tower.of.death;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
