/*
 * Holds one composableLambdaInstance wrapper per body object, each built with that body's own
 * trace key and tracked set to false. Six of them are exposed through read-only getters. The
 * surface bodies look up these getters each time they run: TopAppBarSurfaceDefaultLambda uses
 * actionsLambda, TopAppBarSurfaceIconLambda uses titleDrawLambda and TopAppBarSurfaceLambda uses
 * titleSubtitleLambda.
 */
package app.appbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * As a Kotlin object, its fields are initialized once, in declaration order, on first access.
 */
object TopAppBarComposables {

    /**
     * Each key equals the first argument of traceEventStart inside the wrapped object, e.g.
     * -1796686102 for EmptyTopAppBarContentLambda.
     */
    private val emptyTopAppBarContentInstance = composableLambdaInstance(
        -1796686102,
        false,
        EmptyTopAppBarContentLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    private val emptyTopAppBarActionsInstance = composableLambdaInstance(
        -1935019639,
        false,
        EmptyTopAppBarActionsLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    private val emptyTopAppBarInnerInstance = composableLambdaInstance(
        964633346,
        false,
        EmptyTopAppBarLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    private val titleSubtitleLambdaInstance = composableLambdaInstance(
        -869663620,
        false,
        TopAppBarTitleSubtitleLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    private val surfaceLambda = composableLambdaInstance(
        -1260851081,
        false,
        TopAppBarSurfaceLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    private val titleDrawLambdaInstance = composableLambdaInstance(
        -136103052,
        false,
        TopAppBarTitleLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    private val surfaceIconLambda = composableLambdaInstance(
        -1331366311,
        false,
        TopAppBarSurfaceIconLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    private val actionsLambdaInstance = composableLambdaInstance(
        -832107935,
        false,
        TopAppBarActionsLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    private val surfaceDefaultLambda = composableLambdaInstance(
        1199407260,
        false,
        TopAppBarSurfaceDefaultLambda
    ) as kotlin.jvm.functions.Function2<Composer, Int, Unit>

    /**
     * Each getter returns the same stored wrapper on every call rather than building a new one.
     */
    val titleDrawLambda: kotlin.jvm.functions.Function2<Composer, Int, Unit>
        get() = titleDrawLambdaInstance
    val emptyTopAppBarContent: kotlin.jvm.functions.Function2<Composer, Int, Unit>
        get() = emptyTopAppBarContentInstance
    val emptyTopAppBarActions: kotlin.jvm.functions.Function2<Composer, Int, Unit>
        get() = emptyTopAppBarActionsInstance
    val actionsLambda: kotlin.jvm.functions.Function2<Composer, Int, Unit>
        get() = actionsLambdaInstance
    val titleSubtitleLambda: kotlin.jvm.functions.Function2<Composer, Int, Unit>
        get() = titleSubtitleLambdaInstance
    val emptyTopAppBarInner: kotlin.jvm.functions.Function2<Composer, Int, Unit>
        get() = emptyTopAppBarInnerInstance
}
