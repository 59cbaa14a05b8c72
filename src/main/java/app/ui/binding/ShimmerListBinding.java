/*
 * Binds a LinearLayout root that holds a RecyclerView and a ShimmerFrameLayout, finding both
 * children once in bind and keeping them in final fields. There is no inflate method here, so
 * callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ShimmerListBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Holds the same object as the private root, because bind passes rootView for both.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    private ShimmerListBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull LinearLayout contentLayout,
        @NonNull RecyclerView recyclerView,
        @NonNull ShimmerFrameLayout shimmerLayout
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static ShimmerListBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // before any ID is checked.
        LinearLayout rootLayout = (LinearLayout) rootView;
        int id;
        // Leaves the block as soon as a required view is missing.
        missingId: {
            // recycler_view is checked first, so if both children are missing the message names
            // recycler_view.
            id = ViewIds.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.shimmer_layout;
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            // Both root-layout arguments are rootView, so contentLayout is not a separate child
            // view.
            return new ShimmerListBinding((LinearLayout) rootView, rootLayout, recyclerView,
                    shimmerLayout);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
