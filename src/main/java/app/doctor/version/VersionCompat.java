package app.doctor.version;

import android.content.pm.PackageInfo;

public final class VersionCompat {

  public static long getVersionCode(PackageInfo packageInfo) {
    return LongVersionCodeHolder.getVersionCode(packageInfo);
  }

  private static class LongVersionCodeHolder {

    static long getVersionCode(PackageInfo packageInfo) {
      // getLongVersionCode exists only from API level 28, so older devices cannot use this path.
      return packageInfo.getLongVersionCode();
    }
  }
}
