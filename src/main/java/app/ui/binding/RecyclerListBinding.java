/*
 * Binds a LinearLayout that holds one RecyclerView under ViewIds.recyclerList, with the root
 * serving as both rootView and root. If the list is absent, bind throws NullPointerException
 * naming that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class RecyclerListBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView; both come from the one cast in bind.
     */
    public final LinearLayout root;
    public final RecyclerView recyclerList;

    private RecyclerListBinding(LinearLayout rootView, LinearLayout root, RecyclerView recyclerList) {
        this.rootView = rootView;
        this.root = root;
        this.recyclerList = recyclerList;
    }

    public static RecyclerListBinding bind(View rootView) {
        // The cast comes first, so a root of the wrong type fails with ClassCastException before
        // the list is looked up.
        LinearLayout root = (LinearLayout) rootView;
        int id = ViewIds.recyclerList;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerList != null) {
            return new RecyclerListBinding(root, root, recyclerList);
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
