/*
 * Binds a LinearLayout that needs no children, so it serves as root, as rootView and as the value
 * of getRoot; bind fails only for a null view or one that is not a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class EmptyRootBinding {
    private final LinearLayout rootView;

    public final LinearLayout root;

    private EmptyRootBinding(LinearLayout rootView, LinearLayout root) {
        this.rootView = rootView;
        this.root = root;
    }

    public static EmptyRootBinding bind(View rootView) {
        // Without this check a null view would pass the cast below and yield a binding whose root
        // is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout root = (LinearLayout) rootView;
        return new EmptyRootBinding(root, root);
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
