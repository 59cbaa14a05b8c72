/*
 * Callback that ignores its node argument and passes the Boolean to map.j().k(value).
 */
package com.google.maps.android.compose

import com.google.android.gms.maps.c_2

class z1_2(
    private val map: c_2
) : ((e1_2, Boolean) -> Unit) {
    override operator fun invoke(p1: e1_2, p2: Boolean) = apply(p1, p2)

    fun apply(
        node: e1_2,
        value: Boolean
    ) {
        map.j().k(value)
    }
}
