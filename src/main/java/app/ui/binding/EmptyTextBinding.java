/*
 * Binds a LinearLayout that must contain one CustomFontTextView under ViewIds.labelText. The root
 * fills both rootView and root, and bind throws NullPointerException naming the ID when the label
 * is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.ViewIds;

public final class EmptyTextBinding {
    private final LinearLayout rootView;

    public final LinearLayout root;
    public final CustomFontTextView labelText;

    private EmptyTextBinding(LinearLayout rootView, LinearLayout root, CustomFontTextView labelText) {
        this.rootView = rootView;
        this.root = root;
        this.labelText = labelText;
    }

    public static EmptyTextBinding bind(View rootView) {
        // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
        // before the label is looked up.
        LinearLayout root = (LinearLayout) rootView;
        int id = ViewIds.labelText;
        CustomFontTextView labelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            return new EmptyTextBinding(root, root, labelText);
        }
        // getResourceName turns the numeric ID into its resource name so the message says which
        // view was absent.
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
