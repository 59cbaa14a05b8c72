/*
 * Wraps an inflated LinearLayout that must contain a ComposeView, giving typed access to both.
 * bind looks the ComposeView up by ID under the given view and throws NullPointerException naming
 * that ID when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ComposeHostBinding {
    /**
     * Holds the same LinearLayout object as contentRoot; getRootLayout and getRoot both return it.
     */
    private final LinearLayout rootView;

    public final ComposeView composeView;
    public final LinearLayout contentRoot;

    private ComposeHostBinding(LinearLayout rootView, ComposeView composeView, LinearLayout contentRoot) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.contentRoot = contentRoot;
    }

    public static ComposeHostBinding bind(View rootView) {
        int id = ViewIds.composeView;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
        // The root is cast only after the lookup succeeds, so an absent ComposeView is reported
        // before any ClassCastException from a root of another type.
        if (composeView != null) {
            LinearLayout contentRoot = (LinearLayout) rootView;
            return new ComposeHostBinding(contentRoot, composeView, contentRoot);
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Public view accessor.
     */
    public View getRoot() {
        return getRootLayout();
    }
}
