/*
 * Binds a LinearLayout root holding one RecyclerView, exposing the list as recyclerView and the
 * root as both rootLayout and container. The RecyclerView is looked up first and must be present;
 * otherwise bind throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class RecyclerListBinding2 {
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The root itself, identical to what getRootLayout returns.
     */
    @NonNull
    public final LinearLayout container;

    private RecyclerListBinding2(
            @NonNull LinearLayout rootLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout container
    ) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    @NonNull
    public static RecyclerListBinding2 bind(@NonNull View root) {
        int id = ViewIds.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
        if (recyclerView == null) throw missing(root, id);

        // Cast after the lookup, so a root lacking the RecyclerView fails with
        // NullPointerException before its class is checked.
        LinearLayout container = (LinearLayout) root;

        return new RecyclerListBinding2(
                container,
                recyclerView,
                container
        );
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
    private static NullPointerException missing(@NonNull View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
