/*
 * Registers the device, locale, time-zone, telephony and app-version sources that collect reads on
 * each run. When includePrivateData is true it also adds a hashed Wi-Fi hardware address, a root
 * check and a RandomIdParameter. The time-zone sources share fields: source 43 samples the current
 * time and the offsets near mid-January and mid-July. Sources 44, 55, 56, 42, 41 and 57 read those
 * fields, so they must stay registered after it. The operator code is split into mcc and mnc once,
 * in the constructor, while the other values are read at collect time.
 */
package com.telranix.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telranix.android.parameters.NativeParameter;
import com.telranix.android.parameters.RandomIdParameter;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class NonPersistentCollector extends NativeCollector {

    /**
     * Set to 110 only when reading the operator code throws; both the mcc and mnc sources then
     * report this code instead of a value.
     */
    private Integer mcc_mnc_Status;
    /**
     * The time and calendar fields and the two offsets are filled by source 43 and read by later
     * sources in the same collect pass.
     */
    private Date currentTime;
    private Calendar currentCal;
    /**
     * Offsets in milliseconds east of UTC, including any daylight saving in effect near
     * mid-January and mid-July respectively.
     */
    private int januaryOffset;
    private int julyOffset;
    private String mnc;
    private String mcc;

    NonPersistentCollector(final Context context, boolean includePrivateData) {
        super();

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 29;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return Build.MODEL;
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 31;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return Build.DISPLAY;
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 32;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return Locale.getDefault().getLanguage();
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 43;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                // Samples one instant and the two seasonal offsets for all the time-zone sources
                // below; the value returned is epoch milliseconds.
                currentTime = new Date();
                currentCal = Calendar.getInstance();
                currentCal.setTime(currentTime);
                // Months here are 1-based; getNearbyLocalTimeOffset subtracts one for Calendar.
                januaryOffset = getNearbyLocalTimeOffset(currentTime, 1, 15);
                julyOffset = getNearbyLocalTimeOffset(currentTime, 7, 15);
                return String.valueOf(currentTime.getTime());
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 44;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                // The standard offset in hours is the smaller seasonal offset, because daylight
                // saving only adds time. For example, New York's -18000000 ms gives "-5" and
                // India's 19800000 ms gives "5.5".
                double d = Math.min(januaryOffset, julyOffset) / 3600000d;
                // US symbols keep '.' as the decimal separator in every locale, and the pattern
                // shows at most two decimals, dropping trailing zeros.
                return new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US)).format(d);
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 45;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                // Calendar months are zero-based. The fixed moment is set in the default zone, so
                // the text depends on the default locale and time zone, not on the clock.
                final Calendar cal = Calendar.getInstance();
                cal.set(2005, 5, 7, 21, 33, 44);
                cal.set(Calendar.MILLISECOND, 888);
                return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(cal.getTime());
            }
        });

        // Source 55 gives minutes west of UTC in January, the sign convention of JavaScript's
        // getTimezoneOffset; New York's -18000000 ms gives "300".
        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 55;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                // January
                return String.valueOf(-januaryOffset / 60000);
            }
        });

        // Source 56 does the same for July; New York's -14400000 ms gives "240".
        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 56;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                // July
                return String.valueOf(-julyOffset / 60000);
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 42;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                // True when the zone's seasonal offsets differ and the current offset equals the
                // larger one. For example, Sydney in January (+11 h against +10 h in July) gives
                // "true".
                return String.valueOf(julyOffset != januaryOffset &&
                        getLocalTimeOffset(currentCal) == Math.max(januaryOffset, julyOffset));
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 41;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                // True when the zone's offset differs between mid-January and mid-July.
                return String.valueOf(julyOffset != januaryOffset);
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 57;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                // Same FULL date-time format as source 45, but applied to the instant sampled by
                // source 43.
                return DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL).format(currentTime);
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 83;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return Boolean.toString(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SIP_VOIP));
            }
        });

        // tm may be null, in which case the two sources below return null.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 84;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return tm != null ? tm.getNetworkOperatorName() : null;
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 85;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return tm != null ? tm.getNetworkCountryIso() : null;
            }
        });

        // The operator code is the MCC followed by the MNC, and CDMA phones read it from the SIM.
        // For example, "310260" gives mcc "310" and mnc "260", a code of three characters or fewer
        // sets only mcc, and an empty code leaves both null.
        if (tm != null) {
            try {
                String networkType;
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    networkType = tm.getSimOperator();
                } else {
                    networkType = tm.getNetworkOperator();
                }

                if (!TextUtils.isEmpty(networkType)) {
                    if (networkType.length() <= 3) {
                        this.mcc = networkType;
                    } else {
                        this.mcc = networkType.substring(0, 3);
                        this.mnc = networkType.substring(3);
                    }
                }
            } catch (Exception ex) {
                // Marks both sources 86 and 87 with 110, so neither value is stored.
                this.mcc_mnc_Status = 110;
            }
        }

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 86;
            }

            @Override
            public Integer error() {
                return mcc_mnc_Status;
            }

            @Override
            public String get() {
                return mcc;
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 87;
            }

            @Override
            public Integer error() {
                return mcc_mnc_Status;
            }

            @Override
            public String get() {
                return mnc;
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 97;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return CollectorUtils.getVersion();
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 99;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return "android";
            }
        });

        this.add(new NativeParameter() {
            @Override
            public int index() {
                return 100;
            }

            @Override
            public Integer error() {
                return null;
            }

            @Override
            public String get() {
                return Build.VERSION.RELEASE;
            }
        });

        // Reports the host app's versionName. A lookup failure sets 112, which error() reads right
        // after get(); the field is never reset, so it stays set for later collect passes.
        this.add(new NativeParameter() {

            private int errorStatus = 0;

            @Override
            public int index() {
                return 117;
            }

            @Override
            public Integer error() {
                return errorStatus != 0 ? errorStatus : null;
            }

            @Override
            public String get() {
                try {
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception ignore) {
                    errorStatus = 112;
                }

                return null;
            }
        });

        // private data section
        if (includePrivateData) {
            // Source 88 stores the Wi-Fi hardware address hashed with SHA-1, so the payload
            // carries 40 hex characters rather than the address. It gives null when no address can
            // be read, and status 101 if reading throws.
            this.add(new NativeParameter() {

                private int errorStatus = 0;

                @Override
                public int index() {
                    return 88;
                }

                @Override
                public Integer error() {
                    return this.errorStatus != 0 ? errorStatus : null;
                }

                @SuppressLint("HardwareIds")
                private String getWifiMac(Context context) {
                    String macAddress = null;
                    // Without ACCESS_WIFI_STATE no address is read and the source returns null.
                    if (context.checkCallingOrSelfPermission
                            (Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager != null) {
                            WifiInfo info = wifiManager.getConnectionInfo();
                            if (info != null) {
                                macAddress = info.getMacAddress();
                            }
                        }
                    }

                    // When WifiInfo returns this fixed placeholder, the address is taken from the
                    // wlan0 interface instead, keeping the placeholder if that lookup fails.
                    if (macAddress != null &&
                            macAddress.equals("02:00:00:00:00:00")) {
                        macAddress = getMacAddressFromNetworkInterfaces(macAddress);

                    }
                    return macAddress;
                }

                // Looks only at the interface named wlan0, ignoring case. It returns the fallback
                // when that interface is absent, has no hardware address, or enumeration throws
                // SocketException.
                private String getMacAddressFromNetworkInterfaces(String fallbackMacAddress) {
                    String macAddress = fallbackMacAddress;
                    try {
                        final List<NetworkInterface> interfaces =
                                Collections.list(NetworkInterface.getNetworkInterfaces());
                        for (NetworkInterface nif : interfaces) {
                            if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                            byte[] macBytes = nif.getHardwareAddress();
                            if (macBytes == null) {
                                return fallbackMacAddress;
                            }

                            StringBuilder result = new StringBuilder();
                            for (byte b : macBytes) {
                                // Each byte becomes two uppercase hex digits plus ':'; Formatter
                                // treats a negative Byte as unsigned, so -1 prints "FF".
                                result.append(String.format("%02X:", b));
                            }

                            // Removes the trailing ':' left by the loop.
                            if (result.length() > 0) {
                                result.deleteCharAt(result.length() - 1);
                            }

                            macAddress = result.toString();
                            break;
                        }
                    } catch (SocketException ignore) {
                    }

                    return macAddress;
                }

                @Override
                public String get() {
                    try {
                        String macAddress = getWifiMac(context);
                        if (macAddress == null) {
                            return null;
                        }

                        return CollectorUtils.sha1(macAddress);
                    } catch (Exception ignore) {
                        this.errorStatus = 101;
                    }

                    return null;
                }
            });

            // Source 101 reports "true" or "false" from the checks in getRooted, or null with
            // status 104 if they throw.
            this.add(new NativeParameter() {

                private int errorStatus = 0;

                @Override
                public int index() {
                    return 101;
                }

                @Override
                public Integer error() {
                    return errorStatus != 0 ? errorStatus : null;
                }

                private String getRooted() {
                    String pathVar = System.getenv("PATH");
                    // Directories come from PATH, split with -1 so empty entries are kept, plus
                    // two fixed system directories. The set drops duplicates, which leaves the
                    // search order unspecified.
                    Set<String> paths = new HashSet<>();
                    if (pathVar != null) {
                        paths.addAll(Arrays.asList(pathVar.split(File.pathSeparator, -1)));
                    }
                    paths.add("/system/xbin");
                    paths.add("/system/bin");

                    // Finding an executable su or busybox in any of those directories is enough
                    // for "true".
                    final String[] executables = {"su", "busybox"};
                    for (String exec : executables) {
                        if (CollectorUtils.findExecutable(paths, exec) != null) {
                            return Boolean.TRUE.toString();
                        }
                    }

                    // A SecurityException on one path is skipped and the next path is tried.
                    final String[] apks = {"/system/app/Superuser.apk", "/system/app/Su.apk"};
                    for (String apk : apks) {
                        try {
                            File f = new File(apk);
                            if (f.exists()) {
                                return Boolean.TRUE.toString();
                            }
                        } catch (SecurityException ignore) {
                        }
                    }

                    String buildTags = Build.TAGS;
                    // A build tagged test-keys also gives "true"; a null Build.TAGS skips this
                    // check.
                    if (buildTags != null && buildTags.contains("test-keys")) {
                        return Boolean.TRUE.toString();
                    }

                    return Boolean.FALSE.toString();
                }

                @Override
                public String get() {
                    try {
                        return getRooted();
                    } catch (Exception ignore) {
                        this.errorStatus = 104;
                    }

                    return null;
                }
            });

            this.add(new RandomIdParameter());
        }
        // end of private data section
    }

    /**
     * Total offset from UTC in milliseconds at the calendar's time, which is the raw zone offset
     * plus daylight saving; for example, New York in July gives -14400000.
     */
    private static int getLocalTimeOffset(Calendar cal) {
        // Retrieve zone offset + DST offset
        return cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
    }

    /**
     * Returns the UTC offset at midnight on the given month and day (month 1-based) for the
     * occurrence nearest to date, taken from date's year and the year before or after it. For
     * example, for a date in November and month 1, January 15 of this year lies before the date,
     * so the other candidate is January 15 of next year. That one is about two months away and is
     * used.
     */
    private static int getNearbyLocalTimeOffset(Date date, int month, int day) {
        long dateMillis = date.getTime();
        Calendar before = Calendar.getInstance();
        before.setTime(date);
        // Midnight in the default zone; month - 1 converts to Calendar's zero-based month.
        before.set(before.get(Calendar.YEAR), month - 1, day, 0, 0, 0);
        before.set(Calendar.MILLISECOND, 0);

        Calendar after;
        // Arranges before to fall on or before date and after to fall strictly after it, one year
        // apart, so the two candidates bracket date.
        if (before.getTimeInMillis() <= dateMillis) {
            after = (Calendar) before.clone();
            after.add(Calendar.YEAR, 1); // roll forward a year
        } else {
            after = before;
            before = (Calendar) after.clone();
            before.add(Calendar.YEAR, -1); // roll back a year
        }

        long beforeDeltaMillis = dateMillis - before.getTimeInMillis();
        long afterDeltaMillis = after.getTimeInMillis() - dateMillis;

        // Compare offsets for min(date - before, after - date)
        Calendar nearby = beforeDeltaMillis < afterDeltaMillis ? before : after;
        // Equal distances pick after, because the comparison above is strict.
        return getLocalTimeOffset(nearby);
    }

}
