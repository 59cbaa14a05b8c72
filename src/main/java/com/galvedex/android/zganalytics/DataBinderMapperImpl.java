/*
 * Data-binding mapper whose layout lookups all come from inherited MergedDataBinderMapper
 * behavior.
 */
package com.galvedex.android.zganalytics;

import android.util.SparseIntArray;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Zero initial capacity; a SparseIntArray grows as entries are added.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(0);
}
