/*
 * Rebuilds the camera screen's navigation arguments from either a Bundle or a SavedStateHandle,
 * with the same defaults on both paths: showGallery is false and source is EMPTY when the key is
 * absent. A present source key must hold a non-null value, or an IllegalArgumentException is
 * thrown. Source is an enum, so the runtime check that it is Parcelable or Serializable passes and
 * the UnsupportedOperationException branch is not reached.
 */
package com.galvedex.zdocs.capture.camera

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

public data class CameraFragmentArgs(
    public val showGallery: Boolean = false,
    public val source: Source = Source.EMPTY,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CameraFragmentArgs {
            // Sets the class loader so that values stored in the bundle resolve against this app's
            // classes when they are read.
            bundle.classLoader = CameraFragmentArgs::class.java.classLoader
            val __showGallery : Boolean
            if (bundle.containsKey("showGallery")) {
                // getBoolean cannot yield null, so a stored null or a wrong type reads as false
                // rather than failing.
                __showGallery = bundle.getBoolean("showGallery")
            } else {
                __showGallery = false
            }
            val __source : Source?
            if (bundle.containsKey("source")) {
                if (Parcelable::class.java.isAssignableFrom(Source::class.java) ||
                        Serializable::class.java.isAssignableFrom(Source::class.java)) {
                    // The nullable cast lets a stored null through, and the next check then
                    // rejects it explicitly.
                    __source = bundle.get("source") as Source?
                    if (__source == null) {
                        throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Source::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __source = Source.EMPTY
            }
            return CameraFragmentArgs(__showGallery, __source)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraFragmentArgs {
            val __showGallery : Boolean?
            if (savedStateHandle.contains("showGallery")) {
                __showGallery = savedStateHandle["showGallery"]
                // Unlike the bundle path, a key present with a null value raises an error here
                // instead of falling back to false.
                if (__showGallery == null) {
                    throw IllegalArgumentException("Argument \"showGallery\" of type boolean does not support null values")
                }
            } else {
                __showGallery = false
            }
            val __source : Source?
            if (savedStateHandle.contains("source")) {
                if (Parcelable::class.java.isAssignableFrom(Source::class.java) ||
                        Serializable::class.java.isAssignableFrom(Source::class.java)) {
                    __source = savedStateHandle["source"]
                    if (__source == null) {
                        throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(Source::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gets the same EMPTY default as the bundle path, so both sources
                // agree.
                __source = Source.EMPTY
            }
            return CameraFragmentArgs(__showGallery, __source)
        }
    }
}
