/*
 * Binds a screen frame made of a LinearLayout root holding an appcompat Toolbar, a title
 * CustomFontTextView and a FrameLayout container. Both inflate overloads, and any caller that
 * passes an existing view, go through bind. bind resolves the three children by id in that order,
 * throws on the first one missing, and casts the root last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class ToolbarBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * This is the androidx.appcompat Toolbar, so the layout must declare that class rather than
     * android.widget.Toolbar, or the assignment throws ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final FrameLayout container;

    private ToolbarBinding(@NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar,
                            @NonNull CustomFontTextView titleText, @NonNull FrameLayout container) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.container = container;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * If several ids are missing, the exception names only the first in the order toolbar, title,
     * container.
     */
    public static ToolbarBinding bind(@NonNull final View rootView) {
        final int toolbarId = ViewIds.toolbarToolbar;
        final Toolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(toolbarId));
        }
        final int titleId = ViewIds.toolbarTitle;
        final CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleId));
        }
        final int containerId = ViewIds.toolbarContainer;
        final FrameLayout container = ViewBindings.findChildViewById(rootView, containerId);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(containerId));
        }
        return new ToolbarBinding((LinearLayout) rootView, toolbar, titleText, container);
    }

    /**
     * Inflates with no parent and attaches nothing. The layout root's layout_ attributes are
     * therefore not turned into LayoutParams until the caller adds the view somewhere.
     */
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // With attachToRoot false, inflate returns the inflated root itself, which bind needs.
        // Attaching is done separately below.
        final View view = inflater.inflate(LayoutIds.toolbarLayout, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
