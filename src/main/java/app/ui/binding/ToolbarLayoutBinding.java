/*
 * Inflates or wraps a ConstraintLayout holding a toolbar, a title text and a ComposeView. The
 * inflate overloads build the layout from its layout resource and then pass the root to bind. bind
 * resolves the three children by id and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.galdavo.mobile.customui.CustomFontTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarLayoutBinding {
    private final ConstraintLayout rootLayout;
    public final Toolbar toolbar;
    public final CustomFontTextView titleText;
    public final ComposeView composeView;

    private ToolbarLayoutBinding(ConstraintLayout rootLayout, Toolbar toolbar, CustomFontTextView titleText, ComposeView composeView) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.composeView = composeView;
    }

    public ConstraintLayout getRootLayout() { return rootLayout; }
    public View getRoot() { return rootLayout; }

    public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root is not in any view hierarchy until
        // the caller adds getRoot.
        return inflate(inflater, null, false);
    }

    public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, which lets the parent supply layout params while the attach is
        // done by the explicit addView below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.toolbarComposeLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing child throws while the root is
        // already attached to parent.
        return bind(root);
    }

    public static ToolbarLayoutBinding bind(View rootView) {
        int id;

        // Any missing child view leaves the block and reports its id below.
        missingId: {
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) { break missingId; }

            id = ViewIds.toolbarTitle;
            CustomFontTextView titleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) { break missingId; }

            id = ViewIds.toolbarComposeView;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) { break missingId; }

            return new ToolbarLayoutBinding((ConstraintLayout) rootView, toolbar, titleText, composeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
