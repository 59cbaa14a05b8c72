/*
 * Inflates or binds a ConstraintLayout screen that holds a RecyclerView and an empty-state
 * CustomFontTextView. inflate delegates to inflateAndAttach with no parent. inflateAndAttach
 * inflates LayoutIds.listScreen, optionally adds the result to the parent, and then runs bind.
 * bind requires both children and throws NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ListScreenBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerList;
    public final CustomFontTextView emptyText;

    private ListScreenBinding(ConstraintLayout rootView, RecyclerView recyclerList, CustomFontTextView emptyText) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.emptyText = emptyText;
    }

    public static ListScreenBinding bind(View rootView) {
        int id = ViewIds.listRecyclerView;
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerList != null) {
            id = ViewIds.emptyText;
            CustomFontTextView emptyText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText != null) {
                // The root is cast only after both children are found.
                return new ListScreenBinding((ConstraintLayout) rootView, recyclerList, emptyText);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * With no parent the view is never attached, and the inflater has no parent from which to
     * build the root's layout parameters.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ListScreenBinding inflateAndAttach(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value as the inflated view itself. With true the inflater
        // would return the parent, and bind would then search the wrong view. A true
        // attachToParent with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Public view accessor.
     */
    public View getRoot() {
        return getRootLayout();
    }
}
