/*
 * Static method a returns a newly constructed EditorBoundsInfo.Builder on every call, with nothing
 * shared between calls.
 */
package androidx.compose.foundation.text.input.internal;

import android.view.inputmethod.EditorBoundsInfo;

public final class h_2 {
    public static EditorBoundsInfo.Builder a() {
        return new EditorBoundsInfo.Builder();
    }
}
