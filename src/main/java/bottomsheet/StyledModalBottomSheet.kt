/*
 * Callers supply only the dismiss callback, modifier, sheet state and content; every visual
 * setting is fixed here. sheetState defaults to a remembered state, so a caller that wants to hide
 * or expand the sheet from code must create and pass its own.
 */
package bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme4.ConstellationThemeValues
import app.theme4.debugHighlight
import com.galvedex.android.constellation.lib.compose.m3.bottomsheet.bottomSheetDragHandle

/**
 * Material's modal bottom sheet in the theme's bottom sheet shape and colours, with the design
 * system's drag handle; [content] is usually a [ModalBottomSheetContent].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StyledModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    content: @Composable ColumnScope.() -> Unit,
) {
    // ModalBottomSheet calls onDismissRequest when the user swipes the sheet away or taps the
    // scrim; the caller must then stop composing this sheet, since no visibility state is kept
    // here.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.debugHighlight(),
        sheetState = sheetState,
        shape = ConstellationThemeValues.sizeT3.bottomSheet.shape,
        containerColor = ConstellationThemeValues.colorT3.bottomSheet.bg,
        contentColor = ConstellationThemeValues.colorT3.bottomSheet.heading,
        dragHandle = { bottomSheetDragHandle() },
        content = content,
    )
}
