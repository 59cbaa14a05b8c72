/*
 * Event kinds; Analytics.track builds its envelopes with track.
 */
package com.galvedex.android.zganalytics;

public enum EventType {
    track,
    screen
}
