/*
 * Binds a layout that combines a toolbar with a list. inflate builds it from
 * LayoutIds.toolbarList. bind resolves contentLayout, divider, recyclerList, toolbar and
 * submitButton in that order beneath the root and throws a NullPointerException with the resource
 * name of the first missing id. The root is cast to ConstraintLayout after all five lookups
 * succeed. The object only holds these views and keeps no other state.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.galvedex.zdocs.capture.LayoutIds;
import com.galvedex.zdocs.capture.ViewIds;

/**
 * View binding for a layout that combines a toolbar with a recycler list.
 */
public final class ToolbarListBinding {
    @NonNull
    public final RecyclerView recyclerList;

    /**
     * Held privately and exposed through getRootLayout and getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Typed as plain View, so any view type under ViewIds.divider binds and no cast can fail for
     * it.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MaterialButton submitButton;

    /**
     * Parameter order is root, content layout, divider, list, toolbar, submit button, which
     * differs from field declaration order.
     */
    private ToolbarListBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ConstraintLayout contentLayout,
                              @NonNull View divider,
                              @NonNull RecyclerView recyclerList,
                              @NonNull MaterialToolbar toolbar,
                              @NonNull MaterialButton submitButton) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.recyclerList = recyclerList;
        this.toolbar = toolbar;
        this.submitButton = submitButton;
    }

    /**
     * Stops at the first absent view. For example, if both the toolbar and submitButton ids are
     * missing, contentLayout, divider and recyclerList resolve and the message names the toolbar's
     * id.
     */
    @NonNull
    public static ToolbarListBinding bind(@NonNull View view) {
        // Uses the same ViewIds.contentLayout id that CaptureControlsBinding and
        // PagerControlsBinding bind under other field names.
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (contentLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.contentLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        View divider = ViewBindings.findChildViewById(view, ViewIds.divider);
        if (divider == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.divider);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RecyclerView recyclerList = ViewBindings.findChildViewById(view, ViewIds.recyclerList);
        if (recyclerList == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.recyclerList);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.toolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        MaterialButton submitButton = ViewBindings.findChildViewById(view, ViewIds.submitButton);
        if (submitButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.submitButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root cast throws ClassCastException for a root that is not a ConstraintLayout, only
        // after all lookups succeed.
        return new ToolbarListBinding((ConstraintLayout) view,
                contentLayout,
                divider,
                recyclerList,
                toolbar,
                submitButton);
    }

    /**
     * Inflates against parent only for layout params, then adds the root by hand when
     * attachToParent is true, which needs a non-null parent. bind runs after that add.
     */
    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.toolbarList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Delegates to getRootLayout, so both accessors return one object.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
