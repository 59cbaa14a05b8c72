/*
 * Wraps a layout whose root is a LinearLayout with no child views to resolve; bind only checks the
 * root and casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class LinearRootBinding {
    private final LinearLayout rootLayout;

    private LinearRootBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public LinearLayout getRootLayout() { return rootLayout; }
    public View getRoot() { return rootLayout; }

    public static LinearRootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other view class throws ClassCastException here.
        return new LinearRootBinding((LinearLayout) rootView);
    }

}
