package com.evrimex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evrimex";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.3.0";
  public static final int VERSION_CODE = 2030219898;
  public static final String API_ENDPOINT = "https://api.backend.example/";
  public static final String CLOUDFRONT_URL = "https://media-cdn.example/";
  public static final String CLOUDINARY_BASE_URL = "https://res.cloudinary.com/";
  public static final String CLOUDINARY_UPLOAD_URL = "https://api.cloudinary.com/v1_1/";
  public static final String CLOUDINARY_API_KEY = "YOUR_CLOUDINARY_API_KEY";
  public static final String CLOUDINARY_CLOUD_NAME = "demo-cloud";
  public static final String CLOUDINARY_CHUNK_SIZE = "5";
  public static final String CLOUDINARY_IMAGE_LIMIT = "40";
  public static final String CLOUDINARY_VIDEO_LIMIT = "100";
  public static final String CLOUDINARY_PRESET_NAME_SUBMISSION = "submission";
  public static final String CLOUDINARY_PRESET_NAME_CAMPAIGN = "campaign";
  public static final String CLOUDINARY_PRESET_NAME_BRAND = "brand";
  public static final String CLOUDINARY_PRESET_NAME_PROFILE = "profile";
  public static final String ONE_SIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
