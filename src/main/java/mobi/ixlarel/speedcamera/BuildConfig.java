package mobi.ixlarel.speedcamera;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mobi.ixlarel.speedcameraalert.tw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tw";
  public static final int VERSION_CODE = 119;
  public static final String VERSION_NAME = "10.0.0";
  public static final boolean mph = false;
}
