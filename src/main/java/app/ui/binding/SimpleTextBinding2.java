/*
 * Wraps a view that is itself a CustomFontTextView, with no child lookups, so getTextView and
 * getRoot return the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class SimpleTextBinding2 {
    private final CustomFontTextView textView;

    private SimpleTextBinding2(@NonNull CustomFontTextView textView) {
        this.textView = textView;
    }

    @NonNull
    public static SimpleTextBinding2 bind(@NonNull View root) {
        // The annotation does not stop a null at run time, so null is rejected here; a non-null
        // view of another class fails the cast below with ClassCastException.
        if (root == null) throw new NullPointerException("rootView");
        return new SimpleTextBinding2((CustomFontTextView) root);
    }

    @NonNull
    public CustomFontTextView getTextView() {
        return textView;
    }

    @NonNull
    public View getRoot() {
        return getTextView();
    }
}
