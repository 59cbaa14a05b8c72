/*
 * Builds a fresh Clickstream record and explicitly sets the 113 fields field1 through field113 to
 * null before returning it. Each call makes a new instance, so callers can fill one record without
 * touching any other.
 */
package com.galvedex.android.zganalytics.schema;

import app.model.Clickstream;

public class SchemaRecordFactory {

    /**
     * The fields being assigned null must be reference types, or this would not compile; a
     * Clickstream field that is not named below keeps whatever value its declaration or
     * constructor gives it.
     */
    public static Clickstream createEmptyRecord() {
        // Reference fields start as null unless the class initialises them, so these assignments
        // change the result only for fields that Clickstream gives a non-null default; for the
        // rest they leave the value as it was.
        Clickstream record = new Clickstream();
        // field113 is set first, out of numeric order, and the run below covers field1 to
        // field112; each assignment stands alone, so their order has no effect on the result.
        record.field113 = null;
        record.field1 = null;
        record.field2 = null;
        record.field3 = null;
        record.field4 = null;
        record.field5 = null;
        record.field6 = null;
        record.field7 = null;
        record.field8 = null;
        record.field9 = null;
        record.field10 = null;
        record.field11 = null;
        record.field12 = null;
        record.field13 = null;
        record.field14 = null;
        record.field15 = null;
        record.field16 = null;
        record.field17 = null;
        record.field18 = null;
        record.field19 = null;
        record.field20 = null;
        record.field21 = null;
        record.field22 = null;
        record.field23 = null;
        record.field24 = null;
        record.field25 = null;
        record.field26 = null;
        record.field27 = null;
        record.field28 = null;
        record.field29 = null;
        record.field30 = null;
        record.field31 = null;
        record.field32 = null;
        record.field33 = null;
        record.field34 = null;
        record.field35 = null;
        record.field36 = null;
        record.field37 = null;
        record.field38 = null;
        record.field39 = null;
        record.field40 = null;
        record.field41 = null;
        record.field42 = null;
        record.field43 = null;
        record.field44 = null;
        record.field45 = null;
        record.field46 = null;
        record.field47 = null;
        record.field48 = null;
        record.field49 = null;
        record.field50 = null;
        record.field51 = null;
        record.field52 = null;
        record.field53 = null;
        record.field54 = null;
        record.field55 = null;
        record.field56 = null;
        record.field57 = null;
        record.field58 = null;
        record.field59 = null;
        record.field60 = null;
        record.field61 = null;
        record.field62 = null;
        record.field63 = null;
        record.field64 = null;
        record.field65 = null;
        record.field66 = null;
        record.field67 = null;
        record.field68 = null;
        record.field69 = null;
        record.field70 = null;
        record.field71 = null;
        record.field72 = null;
        record.field73 = null;
        record.field74 = null;
        record.field75 = null;
        record.field76 = null;
        record.field77 = null;
        record.field78 = null;
        record.field79 = null;
        record.field80 = null;
        record.field81 = null;
        record.field82 = null;
        record.field83 = null;
        record.field84 = null;
        record.field85 = null;
        record.field86 = null;
        record.field87 = null;
        record.field88 = null;
        record.field89 = null;
        record.field90 = null;
        record.field91 = null;
        record.field92 = null;
        record.field93 = null;
        record.field94 = null;
        record.field95 = null;
        record.field96 = null;
        record.field97 = null;
        record.field98 = null;
        record.field99 = null;
        record.field100 = null;
        record.field101 = null;
        record.field102 = null;
        record.field103 = null;
        record.field104 = null;
        record.field105 = null;
        record.field106 = null;
        record.field107 = null;
        record.field108 = null;
        record.field109 = null;
        record.field110 = null;
        record.field111 = null;
        // field112 ends the numeric run; with field113 set at the top, every number from 1 to 113
        // is assigned exactly once and none is skipped or repeated.
        record.field112 = null;
        // The record goes back with no other state set, so a caller that reads a field before
        // filling it gets null and must handle that itself.
        return record;
    }

}
