package it.ixritia.assistedSelfieSDK;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GMS";
  public static final String APPLICATION_ID = "it.ixritia.assistedSelfieSDK";
  public static final boolean DEBUG = false;
}
