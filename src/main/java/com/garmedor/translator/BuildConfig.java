package com.garmedor.translator;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.text.translate.vioce.translator.dictionary.translation.languages.new";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "1.0.34";
}
