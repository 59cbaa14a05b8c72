/*
 * Holds the collector version string that CollectorUtils.getVersion returns and that native source
 * 97 sends.
 */
package com.telranix.android;

public class Constants {

    public static final String NATIVE_COLLECTOR_VERSION = "7.1.0-0";

}
