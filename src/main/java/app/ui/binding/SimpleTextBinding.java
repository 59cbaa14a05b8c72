/*
 * Wraps a layout whose only view is a CustomFontTextView root. bind casts the root and stores that
 * one view as both rootText and text, with no child lookups. inflate inflates the layout detached,
 * optionally adds it to parent, and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class SimpleTextBinding {
    @NonNull
    private final CustomFontTextView rootText;
    @NonNull
    public final CustomFontTextView text;

    private SimpleTextBinding(@NonNull CustomFontTextView rootText, @NonNull CustomFontTextView text) {
        this.rootText = rootText;
        this.text = text;
    }

    @NonNull
    public CustomFontTextView getRootText() {
        return rootText;
    }

    @NonNull
    public View getRoot() {
        return rootText;
    }

    public static SimpleTextBinding bind(@NonNull final View rootView) {
        // Casting null would succeed without error, so without this check a null root would
        // produce a binding holding nulls.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        final CustomFontTextView text = (CustomFontTextView) rootView;
        return new SimpleTextBinding(text, text);
    }

    public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        final View view = inflater.inflate(LayoutIds.simpleTextLayout, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
