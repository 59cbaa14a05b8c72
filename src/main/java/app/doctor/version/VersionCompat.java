/*
 * Reads an app's version code as a long, choosing the API by the running platform level.
 */
package app.doctor.version;

import android.content.pm.PackageInfo;
import android.os.Build;

public final class VersionCompat {

  public static long getVersionCode(PackageInfo packageInfo) {
    // getLongVersionCode exists from API 28, so the holder class is only reached when SDK_INT is
    // at least P.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return LongVersionCodeHolder.getVersionCode(packageInfo);
    }
    // On older platforms the int versionCode is widened to long.
    return packageInfo.versionCode;
  }

  private static class LongVersionCodeHolder {

    static long getVersionCode(PackageInfo packageInfo) {
      return packageInfo.getLongVersionCode();
    }
  }
}
