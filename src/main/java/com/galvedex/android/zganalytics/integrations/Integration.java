/*
 * Declares the hooks an analytics destination can receive: identify, alias, group, track, screen
 * and user-time payloads, activity lifecycle events, reset, factory registration and flushing. A
 * subclass overrides only the hooks it needs. Factory is how instances are made from a settings
 * payload and the Analytics instance, under the key it reports.
 */
package com.galvedex.android.zganalytics.integrations;

import android.app.Activity;
import android.os.Bundle;

import com.galvedex.android.zganalytics.Analytics;
import com.galvedex.android.zganalytics.Payload;

/**
 * Base class for analytics destinations; every callback does nothing unless overridden.
 */
public abstract class Integration<T> {

    public void registerFactory(RegistrationPayload factory) {
    }

    public void reset() {
    }

    /**
     * @see IdentifyPayload
     */
    public void identify(IdentifyPayload identify) {
    }

    /**
     * @see AliasPayload
     */
    public void alias(AliasPayload alias) {
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Flushes the integration's queue without a background state.
     */
    public void flush() {
        // A null background state is passed, so a subclass that overrides only flushEvents handles
        // both entry points.
        flushEvents(null);
    }

    public void flushEvents(String backgroundState) { }

    /**
     * @see GroupPayload
     */
    public void group(GroupPayload group) {
    }

    /**
     * @see EventPayload
     */
    public void track(EventPayload track) {
    }

    /**
     * @see ReviewNavIds
     */
    public void screen(ReviewNavIds screen) {
    }

    /**
     * @see UserTimePayload
     */
    public void userTime(UserTimePayload userTime) {
    }

    public interface Factory {

        String getKey();

        /**
         * Receives the integration's settings payload together with the Analytics instance.
         */
        Integration<?> create(Payload settings, Analytics analytics);
    }
}
