/*
 * Registers four parameters that fill payload slots 89, 90, 91 and 107 with identifiers. Each one
 * is read from PersistentStorage first and fetched from the system only when nothing is stored.
 * Fetched values are queued through writeToStorage, which raises needsCommit, and collect commits
 * them once, adding status code 111 if that commit fails. The random id is the exception: it
 * commits itself as soon as it is created.
 */
package com.telranix.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telranix.android.parameters.NativeParameter;

import java.util.Date;
import java.util.UUID;

/**
 * Collector class for data that is saved over multiple application sessions.
 */
public class PersistentCollector extends NativeCollector {

    private final PersistentStorage storage;
    private final Context context;
    /**
     * Set when a queued put is accepted and cleared at the end of each collect, so all writes in
     * one collection share a single commit.
     */
    private boolean needsCommit = false;
    /**
     * Storage keys are used only as strings; changing them would lose values saved in earlier
     * sessions.
     */
    private final String androidIdKey = "xwijr"; // android id
    private final String deviceIdKey = "kngvb"; // device id
    private final String simSerialNumberKey = "gntdz"; // sim serial number
    private final String waferIdKey = "bweum"; // wafer id

    PersistentCollector(final Context context, final PersistentStorage storage){
        this.context = context;
        this.storage = storage;
        // Looked up once and captured by the device id and SIM serial parameters; if it is null,
        // those lookups are skipped.
        final TelephonyManager telephonyManager = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));

        /**
         * Adds a Parameter that contains the Android Id.
         */
        this.add(new NativeParameter() {
            // Once a failed lookup sets this code it is never cleared, so error() keeps reporting
            // it on later calls.
            private int errorStatus = 0;

            @Override
            @SuppressLint("HardwareIds")
            public String get() {

                String value = readFromStorage(androidIdKey);

                if(null == value){
                    try{
                        value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // If the system returns null or empty, put rejects it, nothing is queued,
                        // and the next call looks the id up again.
                        writeToStorage(androidIdKey, value);
                    } catch(Exception e) {
                        errorStatus = 102;
                    }
                }

                return value;

            }

            @Override
            public Integer error() {
                return errorStatus != 0 ? errorStatus : null;
            }

            @Override
            public int index() {
                return 89;
            }
        });

        /**
         * Adds a Parameter that contains the Device Id.
         */
        this.add(new NativeParameter() {
            private int errorStatus = 0;

            @Override
            @SuppressLint("HardwareIds")
            public String get() {

                String value = readFromStorage(deviceIdKey);

                if(null == value){
                    try{
                        // Without READ_PHONE_STATE or a telephony service the value stays null and
                        // no error code is set, so get() and error() both return null.
                        if(readPhonePermissionGranted()){
                            if(telephonyManager != null) {
                                value = telephonyManager.getDeviceId();
                                writeToStorage(deviceIdKey, value);
                            }
                        }
                    } catch(Exception e) {
                        errorStatus = 110;
                    }
                }

                return value;
            }

            @Override
            public Integer error() {
                return errorStatus != 0 ? errorStatus : null;
            }

            @Override
            public int index() {
                return 90;
            }
        });

        /**
         * Adds a Parameter that contains the hashed SIM Serial number.
         */
        this.add(new NativeParameter() {

            private int errorStatus = 0;
            @Override
            @SuppressLint("HardwareIds")
            public String get() {

                String value = readFromStorage(simSerialNumberKey);
                try {
                    if (null == value) {
                        if (readPhonePermissionGranted()) {
                            if (telephonyManager != null) {
                                value = telephonyManager.getSimSerialNumber();
                                writeToStorage(simSerialNumberKey, value);
                            }
                        }
                    }
                } catch(Exception e) {
                    errorStatus = 103;
                }

                // The serial is stored as read but hashed with SHA-1 on every return, whether it
                // came from storage or from the system.
                return null != value ? CollectorUtils.sha1(value) : null;
            }

            @Override
            public Integer error() {
                return errorStatus != 0 ? errorStatus : null;
            }

            @Override
            public int index() {
                return 91;
            }
        });

        /**
         * Creates and saves a random id this device in the storage.
         */
        this.add(new NativeParameter() {
            private int errorStatus = 0;
            @Override
            public String get() {
                String value = readFromStorage(waferIdKey);
                try {
                    // A stored value is reused only if it splits on one space into a valid UUID
                    // and a millisecond time earlier than now; "<uuid> 12345" passes, while
                    // "<uuid>" or "<uuid> abc" is replaced.
                    if (null != value && value.length() > 0) {
                        // A stored id is "<uuid> <creation time in ms>" and is reused if valid
                        try {
                            final String[] values = value.split(" ");

                            // The catch below also covers Long.parseLong, because
                            // NumberFormatException extends IllegalArgumentException.
                            if (2 == values.length && null != UUID.fromString(values[0])
                                    && new Date(Long.parseLong(values[1])).before(new Date())) {
                                return value;
                            }
                        } catch (IllegalArgumentException e) {
                            // invalid stored id, a new one is created
                        }
                    }

                    value = UUID.randomUUID().toString() + " " + (new Date()).getTime();

                    writeToStorage(waferIdKey, value);

                    // The commit happens here rather than in collect. If it fails, null is
                    // returned, so an id that was not saved is never reported. This commit also
                    // writes any other queued values.
                    if(!storage.commit()) {
                        value = null;
                    }
                } catch(Exception e) {
                    errorStatus = 109;
                }

                return value;
            }

            @Override
            public Integer error() {
                return errorStatus != 0 ? errorStatus : null;
            }

            @Override
            public int index() {
                return 107;
            }
        });

    }

    /**
     * Returns null when the key is absent or storage cannot persist, and callers treat null as a
     * signal to fetch the value.
     */
    private String readFromStorage(final String key) {
        if(storage.canPersist()) {
            return storage.get(key);
        } else {
            return null;
        }
    }

    private boolean readPhonePermissionGranted() {
        final String permission = "android.permission.READ_PHONE_STATE";
        final int res = context.checkCallingOrSelfPermission(permission);
        return(res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Only queues the value in the editor; nothing is written until commit, and a rejected put
     * leaves needsCommit unchanged.
     */
    private void writeToStorage(final String key, final String value) {
        if(storage.canPersist()) {
            if(storage.put(key, value)) {
                needsCommit = true;
            }
        }
    }

    @Override
    public void collect(final Payload payload, final CollectionStatus collectionStatus) {
        super.collect(payload, collectionStatus);

        // Checked after the inherited collect so that writes queued up to that point are committed
        // together.
        if(needsCommit && !storage.commit()) {
            collectionStatus.addStatusCode(111);
        }

        // Reset even when the commit failed, so the next collect commits again only if a new write
        // is queued.
        needsCommit = false;
    }
}
