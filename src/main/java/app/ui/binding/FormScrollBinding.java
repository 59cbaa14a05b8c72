/*
 * Binds a form layout whose root is a ScrollView holding an edit text, a submit button and a radio
 * group. Callers either pass an existing view to bind or use inflate, which inflates the layout
 * detached and then optionally adds it to parent. Both paths end in bind, which looks up each
 * child by id and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontEditText;

public final class FormScrollBinding {
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    public final CustomFontEditText inputText;
    @NonNull
    public final CustomFontButton submitButton;
    @NonNull
    public final RadioGroup optionGroup;

    private FormScrollBinding(@NonNull ScrollView scrollRoot, @NonNull CustomFontEditText inputText,
                               @NonNull CustomFontButton submitButton, @NonNull RadioGroup optionGroup) {
        this.scrollRoot = scrollRoot;
        this.inputText = inputText;
        this.submitButton = submitButton;
        this.optionGroup = optionGroup;
    }

    @NonNull
    public ScrollView getScrollRoot() {
        return scrollRoot;
    }

    @NonNull
    public View getRoot() {
        return scrollRoot;
    }

    /**
     * The child lookups happen before the root is cast. A missing child is therefore reported even
     * when the root is not a ScrollView, and the ScrollView cast only fails after all three
     * children are found.
     */
    public static FormScrollBinding bind(@NonNull final View rootView) {
        final int inputId = ViewIds.formScrollInput;
        final CustomFontEditText inputText = ViewBindings.findChildViewById(rootView, inputId);
        if (inputText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(inputId));
        }
        final int submitId = ViewIds.formScrollSubmit;
        final CustomFontButton submitButton = ViewBindings.findChildViewById(rootView, submitId);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(submitId));
        }
        final int optionsId = ViewIds.formScrollOptions;
        final RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, optionsId);
        if (optionGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(optionsId));
        }
        return new FormScrollBinding((ScrollView) rootView, inputText, submitButton, optionGroup);
    }

    public static FormScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated layout root itself rather than
        // parent, and bind needs that root. parent still supplies the layout params.
        final View view = inflater.inflate(LayoutIds.formScrollLayout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
