package com.brivetor.android;

/**
 * Build-time configuration flags.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "com.brivetor.android";

  public static final String BUILD_TYPE = "debug";

  public static final boolean DEBUG_MODE = true;

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0.0";

  /**
   * Brand name for this IPTV client.
   */
  public static final String BRANDING_NAME = "Streamcore";

  public static final String API_BASE_URL = "https://api.backend.example/api/";

  public static final String STREAM_BASE_URL = "https://api.backend.example/stream/";

  public static final String DEFAULT_LANGUAGE = "en";
}
