/*
 * Keeps a single composable lambda, created once when the object is first used and keyed
 * -417089906, that calls DividerKt.a with a one-unit h_2.d value and the ColorRes.divider color.
 * Because it lives in an object, every caller shares this one instance. The string given to k_2.I
 * names a lambda in FloorPlansContainerComposeFragment.kt, not this object.
 */
package com.galdavo.mobile.composeui

import androidx.compose.material3.DividerKt
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import app.resources4.ColorRes
import l0.a_2
import r0.h_2

object ComposableSingletons {
    /**
     * One-dp divider line in the divider color.
     */
    @Suppress("UNCHECKED_CAST")
    val dividerContent: (i_2, Int) -> Unit =
        androidx.compose.runtime.internal.b_2.b(-417089906, false) { `$composer`: i_2, `$changed`: Int ->
            if (`$composer`.q((`$changed` and 3) != 2, `$changed` and 1)) {
                if (k_2.A()) {
                    k_2.I(
                        -417089906,
                        `$changed`,
                        -1,
                        "com.galdavo.mobile.composeui.ComposableSingletons\$FloorPlansContainerComposeFragmentKt.lambda\$-417089906.<anonymous> (FloorPlansContainerComposeFragment.kt:423)",
                    )
                }

                DividerKt.a(
                    null,
                    h_2.d(1),
                    a_2.a(
                        ColorRes.divider,
                        `$composer`,
                        0,
                    ),
                    `$composer`,
                    0x30,
                    1,
                )
                if (k_2.A()) {
                    k_2.H()
                }
            } else {
                `$composer`.N()
            }
            Unit
        } as (i_2, Int) -> Unit
}
