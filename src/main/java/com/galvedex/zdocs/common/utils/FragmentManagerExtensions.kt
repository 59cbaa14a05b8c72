package com.galvedex.zdocs.common.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun <T : Fragment> FragmentManager.showFragment(
    tag: String,
    fragmentContainer: Int? = null,
    customizeTransaction: FragmentTransaction.() -> Unit = {},
    addToBackStack: Boolean = false,
    fragmentCreator: () -> T
): T {
    // An existing tag is reused, so fragmentCreator does not run and no duplicate is added.
    return if (findFragmentByTag(tag) == null) {
        fragmentCreator().also { fragment ->
            when (fragment) {
                is DialogFragment -> {
                    fragment.show(this, tag)
                }
                else -> {
                    // A non-dialog fragment with no container is created and returned but never
                    // added.
                    if (fragmentContainer != null) {
                        beginTransaction().apply(customizeTransaction).apply {
                            if (addToBackStack) {
                                addToBackStack(tag)
                            }
                        }.replace(fragmentContainer, fragment, tag).commit()
                    }
                }
            }
        }
    } else {
        if (addToBackStack) {
            popBackStack(tag, 0)
        }

        // The cast is unchecked, so a tagged fragment of another type fails only when the caller
        // uses it.
        @Suppress("UNCHECKED_CAST")
        findFragmentByTag(tag) as T
    }
}
