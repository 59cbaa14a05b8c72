/*
 * Maps three binding layout ids to the numbers 1, 2 and 3 in a static table filled once at class
 * load.
 */
package com.galvedex.satellite;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
	  layoutIds.put(BindingVariables.FIRST_LAYOUT, 1);
	  layoutIds.put(BindingVariables.SECOND_LAYOUT, 2);
	  layoutIds.put(BindingVariables.THIRD_LAYOUT, 3);
  }

}
