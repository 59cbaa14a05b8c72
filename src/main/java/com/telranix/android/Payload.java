package com.telranix.android;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * <p>This class represents the actual tracking code.</p>
 * <p>Use one of the {@link Payload#combine(Payload, Payload)} method to combine two <code>Payload</code>s.</p>
 * <p>You can ask for the tracking code representation (a <code>String</code>) using the {@link Payload#toString()} method.</p>
 * <p>To create a <code>Payload</code> from a tracking code use the {@link Payload#Payload(String)} constructor.</p>
 */
public class Payload {

    static final String PREFIX = "TF1";
    static final String BASE_VERSION = "028";

    /**
     * Fields sit at indexes 2 to this value minus one. Index 0 holds the prefix, 1 the version,
     * and one last part follows the fields, so a fresh payload has 119 parts.
     */
    static final int BASE_VERSION_PAYLOAD_PART_COUNT = 118;

    private static final int NAVIGATOR_PLATFORM_INDEX = 31;
    private static final int FIXED_PAST_DATE_TIME_INDEX = 45;
    private static final int BROWSER_LOCALE_TIME_STRING_INDEX = 57;
    private static final int COLLECTION_STATUS_INDEX = 103;

    private static final DILogger diLogger = DILogger.getInstance();
    /**
     * No element is ever null: set() maps null to "", and every constructor fills all parts, so
     * toString() never emits "null".
     */
    private final ArrayList<String> parts = new ArrayList<>(BASE_VERSION_PAYLOAD_PART_COUNT + 1);

    Payload(){
        init();
    }

    /**
     * <p>Combines two <code>Payload</code> objets.<br/>
     * Values from the first <code>Payload</code> object are kept when present. The navigator platform, fixed past date time
     * and browser locale time string parts are taken from the second <code>Payload</code> object when present there, and
     * the collection status codes of both are merged.</p>
     * @param a The first <code>Payload</code> object.
     * @param b The second <code>Payload</code> object.
     * @return A new <code>Payload</code> object containing the merged data from a and b.
     */
    @SuppressLint({"DefaultLocale"})
    public static Payload combine(Payload a, Payload b){

        int i;
        Payload ret = new Payload();

        // Both version parts must be decimal, or parseInt throws. The higher one wins,
        // zero-padded, e.g. 24 and 28 give "028".
        ret.set(1, String.format("%03d", Math.max(Integer.parseInt(a.get(1), 10), Integer.parseInt(b.get(1), 10))));

        final int maxlen = Math.max(a.size(), b.size());
        // Pad with empty parts before the last one up to the size of the longer payload
        while(ret.size() < maxlen) {
            // Inserting before the last index keeps the last part at the end while ret grows to
            // the longer size.
            ret.parts.add(ret.size() - 1, "");
        }

        // Only the middle parts are merged. The size - 1 guards below stop a shorter payload's
        // last part from being read as a field.
        for(i = 2; i < ret.size() - 1; ++i){
            if(COLLECTION_STATUS_INDEX == i){
                final CollectionStatus collectionStatus = new CollectionStatus();

                if(a.get(i).length() > 0){
                    collectionStatus.addAll(Arrays.asList(a.get(i).split("/", -1)));
                }
                if(b.get(i).length() > 0){
                    collectionStatus.addAll(Arrays.asList(b.get(i).split("/", -1)));
                }

                // ret's status part is still empty here, so this stores the codes of a followed by
                // those of b.
                ret.addCollectionStatus(collectionStatus);
            } else if (FIXED_PAST_DATE_TIME_INDEX == i && b.get(i).length() > 0){

                ret.set(i, b.get(i));

            } else if (BROWSER_LOCALE_TIME_STRING_INDEX == i && b.get(i).length() > 0){

                ret.set(i, b.get(i));

            } else if (NAVIGATOR_PLATFORM_INDEX == i && b.get(i).length() > 0) {

                ret.set(i, b.get(i));

            } else if(i < a.size() - 1 && a.get(i).length() > 0){

                ret.set(i, a.get(i));
            } else if (i < b.size() - 1) {
                ret.set(i, b.get(i));
            }
        }
        // The last part always comes from a, even when b is longer.
        ret.set(ret.size() - 1, a.get(a.size() - 1));

        return ret;
    }

    private void init(){
        parts.add(PREFIX);
        parts.add(BASE_VERSION);
        for(int i = 2; i < BASE_VERSION_PAYLOAD_PART_COUNT + 1; ++i) parts.add("");
    }

    public void addCollectionStatus(CollectionStatus status){
        final String existingStatusCodesString = get(COLLECTION_STATUS_INDEX);

        final CollectionStatus allStatusCodes = new CollectionStatus();
        if(!TextUtils.isEmpty(existingStatusCodesString)) {
            allStatusCodes.addAll(Arrays.asList(existingStatusCodesString.split("/", -1)));
        }
        allStatusCodes.addAll(status.getStatusCodes());
        set(COLLECTION_STATUS_INDEX, TextUtils.join("/", allStatusCodes.getStatusCodes()));
    }

    public String get(int i){
        return parts.get(i);
    }

    public void set(int index, String value){
        parts.set(index, null == value ? "" : value);
    }

    /**
     * An out-of-range index is ignored. Only an empty part is filled, so the first value set wins.
     */
    public void setIfEmpty(int index, String value){

        if(index < 0 || index >= parts.size()) return;

        if(parts.get(index).length() == 0) {
            set(index, CollectorUtils.javascriptEscape(value));
        }
    }

    public int size(){
        return parts.size();
    }

    @Override
    public String toString(){
        // The trailing ";" is the one the String constructor strips, e.g. 119 parts give 119
        // semicolons.
        return TextUtils.join(";", parts) + ";";
    }

    Payload(String code) {
        if (null == code || !code.startsWith(PREFIX)) {
            diLogger.logDebug("Invalid payload string");
            init();
        } else {
            // The -1 limit keeps trailing empty fields, so the part count survives a round trip.
            init(code.replaceFirst(";$", "").split(";", -1)); // payload strings end with a ';'
        }
    }

    private void init(String parts[]){
        if(null != parts && parts.length >= 2){
            this.parts.add(PREFIX);

            // Versions below 028 are raised to it. A non-numeric version part throws
            // NumberFormatException.
            if (Integer.parseInt(parts[1]) < Integer.parseInt(BASE_VERSION)) {
                this.parts.add(BASE_VERSION);
            } else {
                this.parts.add(parts[1]);
            }

            // From version 24 the final element is the last part and is kept apart; older strings
            // have none, so it is left blank.
            final int to = (Integer.parseInt(parts[1]) >= 24) ? parts.length - 1 : parts.length;
            for(int i = 2; i < to; ++i){
                this.parts.add(parts[i]);
            }
            // Padding runs up to index 117, so with the last part appended a result always has at
            // least 119 parts. Longer inputs keep their extra parts before the last one.
            for(int i = to; BASE_VERSION_PAYLOAD_PART_COUNT > i; ++i){
                this.parts.add("");
            }
            if (Integer.parseInt(parts[1]) >= 24) {
                this.parts.add(parts[parts.length - 1]);
            } else {
                this.parts.add("");
            }
       } else {
            init();
        }
    }
}
