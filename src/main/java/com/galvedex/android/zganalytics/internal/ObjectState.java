package com.galvedex.android.zganalytics.internal;

/** Which lane an event is written for: the legacy one, the new one, or both. */
public enum ObjectState {
    LEGACY,
    NEW_LANE,
    ALL
}
