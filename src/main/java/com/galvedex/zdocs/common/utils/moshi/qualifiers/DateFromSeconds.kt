/*
 * Runtime-retained Moshi qualifier that sends tagged Date values through SecondsToDateAdapter.
 */
package com.galvedex.zdocs.common.utils.moshi.qualifiers

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class DateFromSeconds
