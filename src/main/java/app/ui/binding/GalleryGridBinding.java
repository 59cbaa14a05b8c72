/*
 * Binds a LinearLayout holding an image, a divider, two LinearLayout columns and two GridLayouts,
 * and checks that each exists under the root in that order. bind reuses one id variable for every
 * lookup, so on failure it still holds the ID of the first absent view, and the single throw at
 * the end names it. The root view itself fills both rootView and root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class GalleryGridBinding {
    private final LinearLayout rootView;

    public final View divider;
    public final ImageView imageView;
    public final LinearLayout firstColumn;
    public final GridLayout gridBottom;
    public final GridLayout gridTop;
    public final LinearLayout root;
    public final LinearLayout secondColumn;

    /**
     * Parameter order differs from the field order above, and the two columns share a type, as do
     * the two grids, so any edit here must keep the argument list in bind in step or the views
     * will be silently swapped.
     */
    private GalleryGridBinding(
            LinearLayout rootView,
            ImageView imageView,
            View divider,
            LinearLayout firstColumn,
            LinearLayout secondColumn,
            LinearLayout root,
            GridLayout gridTop,
            GridLayout gridBottom) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.divider = divider;
        this.firstColumn = firstColumn;
        this.secondColumn = secondColumn;
        this.root = root;
        this.gridTop = gridTop;
        this.gridBottom = gridBottom;
    }

    public static GalleryGridBinding bind(View rootView) {
        int id = ViewIds.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            // Overwriting id before each lookup lets the shared throw report the right view. If
            // imageView and divider resolve but firstColumn does not, id equals
            // ViewIds.firstColumn when control reaches the throw.
            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ViewIds.firstColumn;
                LinearLayout firstColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (firstColumn != null) {
                    id = ViewIds.secondColumn;
                    LinearLayout secondColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (secondColumn != null) {
                        // The root is cast only once both columns are found, so earlier absent
                        // children are reported as NullPointerException even when the root is not
                        // a LinearLayout.
                        LinearLayout root = (LinearLayout) rootView;
                        id = ViewIds.gridTop;
                        GridLayout gridTop = (GridLayout) ViewBindings.findChildViewById(rootView, id);
                        if (gridTop != null) {
                            id = ViewIds.gridBottom;
                            GridLayout gridBottom = (GridLayout) ViewBindings.findChildViewById(rootView, id);
                            if (gridBottom != null) {
                                return new GalleryGridBinding(
                                        root,
                                        imageView,
                                        divider,
                                        firstColumn,
                                        secondColumn,
                                        root,
                                        gridTop,
                                        gridBottom);
                            }
                        }
                    }
                }
            }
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
