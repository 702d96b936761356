package com.lorvodex.healthtips;

public final class BuildConfig {
   public static final boolean DEBUG = false;
}
