/*
 * Holds one shared instance of each composable body for a styled alert dialog: an icon, a title,
 * body text, confirm and dismiss buttons, the assembled dialog, a surface around it, and two
 * previews. Each instance is built once, when the object is initialized, by wrapping a private
 * singleton object that implements Function2<Composer, Int, Unit> in
 * ComposableLambdaKt.composableLambdaInstance with a fixed key, then casting it back to Function2.
 * Every body follows the same order: an early return based on the changed flags, a guarded trace
 * start, its calls, and then a trace end under the same guard. The button, dialog and title bodies
 * get their lambdas from composer.E() and create new ones only when E() returns
 * Composer.Companion.a(). SurfaceLambda nests loader_dialog_1, so the assembled dialog flows into
 * the surface.
 */
package app.dialog

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.theme4.ConstellationThemeValues
import buttonstyle.ButtonConfig
import buttonstyle.StyledBareButton
import com.galvedex.android.constellation.lib.compose.m3.button.ButtonSize
import icons.AppIcons
import app.resources.DrawableResources

/**
 * Composable lambda singletons for the styled alert dialog and its previews,
 * stored as Function2<Composer, Int, Unit> via cast.
 */
object DialogComposableSingletons {

    /**
     * Referencing PreviewLambda1 above its declaration works because a nested object is
     * initialized on its own when first accessed, not in line with these properties. The key
     * -212642087 is the same one the body passes to traceEventStart; every field here keeps that
     * match, so change both together.
     */
    private val preview_lambda_1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -212642087,
        false,
        PreviewLambda1
    ) as Function2<Composer, Int, Unit>
    /**
     * Built like preview_lambda_1; the two bodies differ only in the Boolean they pass to
     * StyledAlertDialogPreviewBase.
     */
    private val preview_lambda_2: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -491944232,
        false,
        PreviewLambda2
    ) as Function2<Composer, Int, Unit>

    /**
     * Holds no fields, so this one instance can serve every call.
     */
    private object PreviewLambda1 : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // changed and 3 keeps the two lowest bits. For changed = 6 the result is 2, so the
            // body may stop here; changed = 7 gives 3 and always continues. When the bits equal 2
            // and composer.j() returns true, composer.N() is called and nothing below runs,
            // including both trace calls.
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                // The start call and ComposerKt.H() are each guarded by ComposerKt.A(), so they
                // pair up only when that check gives the same answer before and after the body.
                // The label string and key name this lambda in the trace.
                ComposerKt.traceEventStart(
                    -212642087,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$-212642087.<anonymous> (SytledAlertDialog.kt:205)"
                )
            }
            // The false argument is the only difference from PreviewLambda2, which passes true.
            StyledAlertDialogPreviewBase(false, composer, 6)
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }

    private object PreviewLambda2 : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                ComposerKt.traceEventStart(
                    -491944232,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$-491944232.<anonymous> (SytledAlertDialog.kt:215)"
                )
            }
            // Everything except this true argument matches PreviewLambda1, so both previews change
            // together when StyledAlertDialogPreviewBase changes.
            StyledAlertDialogPreviewBase(true, composer, 6)
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }

    /**
     * This field and the confirm, dismiss, title, body text and loader_dialog_1 fields are the
     * non-private instances that code outside this object can reach. The preview and surface
     * instances are private.
     */
    val icon_loader_1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        950226425,
        false,
        IconLambda
    ) as Function2<Composer, Int, Unit>
    /**
     * The confirm and dismiss slots are built alike and differ only in their label, key and trace
     * label.
     */
    val confirm_button_loader_1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -1574107140,
        false,
        ConfirmButtonLambda
    ) as Function2<Composer, Int, Unit>
    val dismiss_button_loader_1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        725557434,
        false,
        DismissButtonLambda
    ) as Function2<Composer, Int, Unit>
    val title_loader_1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -1269745288,
        false,
        TitleLambda
    ) as Function2<Composer, Int, Unit>
    /**
     * Its body string is the same literal that FullDialogLambda passes to StyledAlertDialog, so
     * edit the two together to keep them consistent.
     */
    val bodyText_loader_1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        -119913001,
        false,
        BodyTextLambda
    ) as Function2<Composer, Int, Unit>

    /**
     * Holds no state. Every argument it passes is a literal, null, zero or a theme lookup.
     */
    private object BodyTextLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                ComposerKt.traceEventStart(
                    -119913001,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$-119913001.<anonymous> (SytledAlertDialog.kt:258)"
                )
            }
            // Only the literal and the style from getTextStyle(composer, 6).c() are set; the other
            // positions are null, 0L, 0 or false. The title body uses .b() of the same style
            // object instead.
            TextKt.b(
                "Body text that can wrap to multiple lines if needed.",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                ConstellationThemeValues.getTextStyle(composer, 6).c(),
                composer,
                6,
                0,
                65534
            )
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }

    /**
     * Unlike the body text, this slot attaches a semantics modifier to its text.
     */
    private object TitleLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                ComposerKt.traceEventStart(
                    -1269745288,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$-1269745288.<anonymous> (SytledAlertDialog.kt:225)"
                )
            }
            val modifier = Modifier.Companion
            // Remembered semantics block for the title text
            composer.X(1849434622)
            // E() yields whatever the composer holds at this point. The identity check against
            // Composer.Companion.a() decides whether a new semantics lambda must be built.
            val sem = composer.E()
            val semantics: Function1<SemanticsPropertyReceiver, Unit> = if (sem === Composer.Companion.a()) {
                // The lambda captures nothing, so one stored copy stays valid for every later
                // call. It applies SemanticsPropertiesKt.n to its receiver.
                val newSem: Function1<SemanticsPropertyReceiver, Unit> = { props -> SemanticsPropertiesKt.n(props) }
                composer.v(newSem)
                newSem
            } else {
                // This unchecked cast assumes the stored value is the Function1 handed to
                // composer.v on an earlier pass.
                sem as Function1<SemanticsPropertyReceiver, Unit>
            }
            // Every composer.X(1849434622) in this object is followed by one composer.R(). Keep
            // that one-for-one pairing around each lookup when editing.
            composer.R()
            // The semantics modifier is built on Modifier.Companion and passed as the second
            // argument, where BodyTextLambda passes null.
            TextKt.b(
                "Title",
                SemanticsModifierKt.semantics(modifier, false, semantics),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                ConstellationThemeValues.getTextStyle(composer, 6).b(),
                composer,
                6,
                0,
                65532
            )
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }

    /**
     * Shows a small bare button labelled Confirm whose click does nothing.
     */
    private object ConfirmButtonLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                ComposerKt.traceEventStart(
                    -1574107140,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$-1574107140.<anonymous> (SytledAlertDialog.kt:232)"
                )
            }
            val config = ButtonConfig(text = "Confirm")
            val size = ButtonSize.Small
            // Remembered no-op click handler
            composer.X(1849434622)
            // An existing handler from composer.E() is reused. Only when E() returns
            // Composer.Companion.a() is a new empty lambda created and passed to composer.v, so
            // later passes hand StyledBareButton the same instance.
            val confirmClick: Function0<Unit> = composer.E().let { stored ->
                if (stored === Composer.Companion.a()) {
                    val newOne: Function0<Unit> = {}
                    composer.v(newOne)
                    newOne
                } else {
                    stored as Function0<Unit>
                }
            }
            composer.R()
            // Only config, size and the click handler are supplied; the other positions are null
            // or 0.
            StyledBareButton(
                config,
                null,
                size,
                null,
                null,
                null,
                null,
                0,
                0,
                confirmClick,
                composer,
                805306752,
                506
            )
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }

    /**
     * Mirrors ConfirmButtonLambda line for line except for the Dismiss label, its key and its
     * trace label; keep the two in step.
     */
    private object DismissButtonLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                ComposerKt.traceEventStart(
                    725557434,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$725557434.<anonymous> (SytledAlertDialog.kt:239)"
                )
            }
            val config = ButtonConfig(text = "Dismiss")
            val size = ButtonSize.Small
            // Remembered no-op click handler
            composer.X(1849434622)
            val dismissClick: Function0<Unit> = composer.E().let { stored ->
                if (stored === Composer.Companion.a()) {
                    val newOne: Function0<Unit> = {}
                    composer.v(newOne)
                    newOne
                } else {
                    stored as Function0<Unit>
                }
            }
            composer.R()
            StyledBareButton(
                config,
                null,
                size,
                null,
                null,
                null,
                null,
                0,
                0,
                dismissClick,
                composer,
                805306752,
                506
            )
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }

    /**
     * Loads AppIcons.dialogIcon as a Painter and passes it to IconKt.a with a size and colour
     * taken from the theme.
     */
    private object IconLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                ComposerKt.traceEventStart(
                    950226425,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$950226425.<anonymous> (SytledAlertDialog.kt:247)"
                )
            }
            // The painter is loaded on every pass that gets past the early return.
            val painter: Painter = DrawableResources.loadPainter(AppIcons.dialogIcon, composer, 0)
            val modifier = Modifier.Companion
            // The size comes from the getSize(composer, 6).b().c().c() chain, applied by SizeKt.n
            // to Modifier.Companion, and the colour comes from getColor(composer, 6).d().j().
            // Theme changes therefore reach the icon without edits here.
            IconKt.a(
                painter,
                null,
                SizeKt.n(modifier, ConstellationThemeValues.getSize(composer, 6).b().c().c()),
                ConstellationThemeValues.getColor(composer, 6).d().j(),
                composer,
                48,
                0
            )
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }

    /**
     * Declared before loader_surface_1, whose body reads this field.
     */
    val loader_dialog_1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        1193324962,
        false,
        FullDialogLambda
    ) as Function2<Composer, Int, Unit>
    /**
     * Properties initialize in declaration order, so loader_dialog_1 is already set here.
     * SurfaceLambda also reads it only when invoked, not when this field is built.
     */
    private val loader_surface_1: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(
        487969351,
        false,
        SurfaceLambda
    ) as Function2<Composer, Int, Unit>

    /**
     * Assembles the complete dialog from plain strings rather than from the slot fields above,
     * with empty confirm and dismiss handlers.
     */
    private object FullDialogLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                ComposerKt.traceEventStart(
                    1193324962,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$1193324962.<anonymous> (SytledAlertDialog.kt:274)"
                )
            }
            // Remembered no-op click handlers
            composer.X(1849434622)
            // Each handler comes from its own E() call in its own X/R bracket. On a first pass,
            // this gives confirm and dismiss two distinct lambdas.
            val confirmClick: Function0<Unit> = composer.E().let { stored ->
                if (stored === Composer.Companion.a()) {
                    val newOne: Function0<Unit> = {}
                    composer.v(newOne)
                    newOne
                } else {
                    stored as Function0<Unit>
                }
            }
            composer.R()
            composer.X(1849434622)
            val dismissClick: Function0<Unit> = composer.E().let { stored ->
                if (stored === Composer.Companion.a()) {
                    val newOne: Function0<Unit> = {}
                    composer.v(newOne)
                    newOne
                } else {
                    stored as Function0<Unit>
                }
            }
            composer.R()
            // Passes "Title", "Confirm", the confirm handler, the dismiss handler, null,
            // "Dismiss", null and the body text in that order; the rest are null or 0L. These
            // strings match the ones the slot lambdas show.
            StyledAlertDialog(
                "Title",
                "Confirm",
                confirmClick,
                dismissClick,
                null,
                "Dismiss",
                null,
                "Body text that can wrap to multiple lines if needed.",
                null,
                0L,
                0L,
                0L,
                0L,
                null,
                composer,
                12783030,
                0,
                16208
            )
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }

    /**
     * Surface wrapper whose body places the assembled dialog.
     */
    private object SurfaceLambda : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 3) == 2 && composer.j()) {
                composer.N()
                return
            }
            if (ComposerKt.A()) {
                ComposerKt.traceEventStart(
                    487969351,
                    changed,
                    -1,
                    "com.galvedex.android.constellation.lib.compose.m3.dialog.ComposableSingletons\$SytledAlertDialogKt.lambda$487969351.<anonymous> (SytledAlertDialog.kt:273)"
                )
            }
            // loader_dialog_1 is the only Function2 argument, so whatever FullDialogLambda builds
            // appears inside this call; every other argument is null or zero.
            SurfaceKt.a(
                null,
                null,
                0L,
                0L,
                0f,
                0f,
                null,
                loader_dialog_1,
                composer,
                12582912,
                127
            )
            if (ComposerKt.A()) {
                ComposerKt.H()
            }
        }
    }
}
