/*
 * Answers package and permission questions about this app or an IPC caller through the stored
 * Context's PackageManager and AppOps service, which are fetched again on every call rather than
 * cached. A caller with this app's own UID is routed to InstantAppDetector, which keeps its own
 * cached answer. Other callers are looked up by the name the package manager gives their UID.
 */
package app.pkg.access;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageChecker {

    protected final Context context;

    public PackageChecker(Context context) {
        this.context = context;
    }

    /**
     * Determines whether the calling process of an IPC or you have been granted a particular permission.
     *
     * @param permission the name of the permission
     * @return PackageManager#PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
     */
    public int checkCallingPermission(String permission) {
        // Outside an incoming IPC the calling identity is this process, so the result then
        // reflects this app's own grants.
        return context.checkCallingOrSelfPermission(permission);
    }

    @ResultIgnorabilityUnspecified
    public int checkPermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    @ResultIgnorabilityUnspecified
    public ApplicationInfo getAppInfo(String application, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(application, flags);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Loads the ApplicationInfo with flags 0 and passes it to getApplicationLabel, so an
        // unknown package throws NameNotFoundException before any label is read.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    @ResultIgnorabilityUnspecified
    public PackageInfo getPkgInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // A call from this app's own UID, including a plain in-process call, is answered from
        // InstantAppDetector's cached result.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp(context);
        }

        if (PlatformVersion.isAtLeastO()) {
            // getNameForUid can return null for a UID with no package name, and then, as below O,
            // the caller is reported as not an instant app.
            String callerPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (callerPackage != null) {
                return context.getPackageManager().isInstantApp(callerPackage);
            }
        }
        return false;
    }

    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    public final boolean isPackageForUid(int uid, String packageName) {
        // From KitKat, AppOpsManager.checkPackage throws SecurityException when the package does
        // not belong to the UID, and that exception maps to false.
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOps == null) {
                    // A missing AppOps service raises NullPointerException, which the
                    // SecurityException catch does not absorb, so it reaches the caller.
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOps.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Before KitKat the UID's package list is scanned; a null name or null list gives
            // false, and for example a UID with packages {a, b} and the name b gives true.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packages != null) {
                for (int i = 0; i < packages.length; i++) {
                    if (packageName.equals(packages[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
