/*
 * Gives typed access to a divider, an icon and a CustomFontButton under a LinearLayout root. bind
 * collects them once, and callers then read them through the public final fields. bind resolves
 * the three child ids in a fixed order and throws a NullPointerException naming the first one not
 * found, so a caller gets either a complete binding or none.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontButton;

import app.res.ViewIds;

public final class ActionButtonBinding {
    private final LinearLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final CustomFontButton actionButton;

    private ActionButtonBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull View divider,
            @NonNull ImageView icon,
            @NonNull CustomFontButton actionButton
    ) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.icon = icon;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ActionButtonBinding bind(@NonNull View root) {
        // One local id is reused for every lookup, so the failure message names exactly the id
        // that was absent, and lookups after the first missing one never run.
        int id = ViewIds.action_divider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) throw missing(root, id);

        id = ViewIds.action_icon;
        ImageView icon = ViewBindings.findChildViewById(root, id);
        if (icon == null) throw missing(root, id);

        id = ViewIds.action_button;
        CustomFontButton actionButton = ViewBindings.findChildViewById(root, id);
        if (actionButton == null) throw missing(root, id);

        // The root is cast only after all three children are found, so a root that is not a
        // LinearLayout fails here with ClassCastException.
        return new ActionButtonBinding(
                (LinearLayout) root,
                divider,
                icon,
                actionButton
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
        // The exception is returned rather than thrown, so each call site writes throw
        // missing(...), and getResourceName turns the int id into its readable resource name.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
