package com.telranix.android.parameters;

/**
 * Interface to implement, so that system information can be inserted into the tracking code.
 */
public interface NativeParameter {
    /**
     * Gets the index that where the information should be placed.
     */
    int index();

    /**
     * Gets the parameter value that should be placed at the index to add to the tracking code.
     */
    String get();

    /**
     * Gets an Integer representing an error, if one occurred. Otherwise <code>null</code> is returned.
     */
    Integer error();
}
