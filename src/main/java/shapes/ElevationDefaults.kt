package shapes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

/** Shapes that elevated pieces clip to. */
object ElevationDefaults {
    /** Avatars are round. */
    val avatarShape: Shape = CircleShape
}
