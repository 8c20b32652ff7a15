package it.ixritia.doccapturesdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "it.ixritia.doccapturesdk";
  public static final String BUILD_TYPE = "release";
}
