package com.galvedex.android.zganalytics;

import android.util.SparseIntArray;

import s1.BaseBinderMapper;

public class DataBinderMapperImpl extends BaseBinderMapper {
    /**
     * Starts empty with zero capacity, and nothing here adds layout ids.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(0);
}
