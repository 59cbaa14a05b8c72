package com.galvedex.satellite.ui.conversation

import android.widget.Toast
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme4.ConstellationTheme
import com.galvedex.satellite.ui.compose.brandTextColor

/**
 * Composable lambdas shared as singletons by the message compose and top app bar screens.
 */
object ComposableSingletons {
    object MessageComposeExtKt {
        val lambda1Internal: @Composable () -> Unit = {
            Icon(
                painter = painterResource(messaging.R.drawable.ic_message_compose),
                contentDescription = stringResource(common.R.string.message_compose_icon_description),
                tint = ConstellationTheme.colors.iconPrimary
            )
        }

        /**
         * Returns the stored instance, so every caller gets the same lambda rather than a new one
         * per call.
         */
        fun getLambda1(): @Composable () -> Unit = lambda1Internal
    }

    object MessageTopAppBarKt {
        val lambda1Internal: @Composable () -> Unit = {
            Icon(
                painter = painterResource(messaging.R.drawable.ic_overflow),
                contentDescription = stringResource(messaging.R.string.more_options),
                modifier = Modifier.size(
                    ConstellationTheme.sizes.iconSize
                ),
                tint = brandTextColor()
            )
        }

        fun getLambda1(): @Composable () -> Unit = lambda1Internal

        /**
         * No tint is passed, so the back icon takes Icon's default, the current LocalContentColor,
         * unlike the overflow icon's brand color.
         */
        val lambda2Internal: @Composable () -> Unit = {
            Icon(
                painter = painterResource(messaging.R.drawable.ic_navigation_back),
                contentDescription = stringResource(common.R.string.navigate_back),
                modifier = Modifier.size(
                    ConstellationTheme.sizes.iconSize
                )
            )
        }

        fun getLambda2(): @Composable () -> Unit = lambda2Internal

        /**
         * The context is read once during composition and captured by both click handlers, so each
         * toast only reports which icon was tapped.
         */
        val lambda3Internal: @Composable () -> Unit = {
            val context = LocalContext.current
            MessageTopAppBar(
                title = "Alex Sample",
                onNavigationBackIconClicked = {
                    Toast.makeText(context, "Navigation icon clicked", Toast.LENGTH_SHORT).show()
                },
                onOptionsClicked = {
                    Toast.makeText(context, "Overflow icon clicked", Toast.LENGTH_SHORT).show()
                }
            )
        }

        fun getLambda3(): @Composable () -> Unit = lambda3Internal

        /**
         * getLambda3() runs only when this lambda composes, after the object is fully initialized,
         * so declaring it after lambda3Internal is not needed for it to be non-null.
         */
        val lambda4Internal: @Composable () -> Unit = {
            Surface(
                content = getLambda3()
            )
        }
    }
}
