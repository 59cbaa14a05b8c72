/*
 * Wraps a LinearLayout root that holds a FlexboxLayout of tags, exposing the root as both
 * rootLayout and container and the flexbox as flexTags. bind casts the root first, then finds the
 * one required child, and throws a NullPointerException naming its id if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import app.res.ViewIds;

public final class FlexTagsBinding {
    private final LinearLayout rootLayout;

    /**
     * Not a separate child: the same object as the root.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FlexboxLayout flexTags;

    private FlexTagsBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout container,
            @NonNull FlexboxLayout flexTags
    ) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.flexTags = flexTags;
    }

    @NonNull
    public static FlexTagsBinding bind(@NonNull View root) {
        // Cast before any lookup, so a root of another class fails with ClassCastException even
        // when flex_tags is present.
        LinearLayout container = (LinearLayout) root;

        int id = ViewIds.flex_tags;
        FlexboxLayout flexTags = ViewBindings.findChildViewById(root, id);
        if (flexTags == null) throw missing(root, id);

        return new FlexTagsBinding(
                container,
                container,
                flexTags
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
