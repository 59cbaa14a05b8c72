/*
 * Names the channel every base payload records; mobile is its only value.
 */
package com.galvedex.android.zganalytics;

public enum Channel {
    mobile
}
