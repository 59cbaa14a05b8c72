/*
 * Binds a list row. inflate builds it from LayoutIds.listItem. bind resolves six required children
 * in the order item layout, icon, label, detail layout, arrow, value, and fails with a
 * NullPointerException that names the first missing id. The icon and label are looked up before
 * the detail layout, arrow and value, so a row missing views from both groups reports one from the
 * first group. The root is cast to ConstraintLayout only after all six lookups succeed and is
 * exposed through getRootLayout and getRoot.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvedex.zdocs.capture.LayoutIds;
import com.galvedex.zdocs.capture.ViewIds;

/**
 * View binding for list items with two icon and text rows.
 */
public final class ListItemBinding {
    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView valueText;

    /**
     * Root of the row. It is held privately and returned by getRootLayout and getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    /**
     * Parameter order is root, item layout, icon, label, detail layout, arrow, value, which
     * differs from field declaration order.
     */
    private ListItemBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull ConstraintLayout itemLayout,
                           @NonNull ImageView iconImage,
                           @NonNull TextView labelText,
                           @NonNull ConstraintLayout detailLayout,
                           @NonNull ImageView arrowImage,
                           @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.itemLayout = itemLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.detailLayout = detailLayout;
        this.arrowImage = arrowImage;
        this.valueText = valueText;
    }

    /**
     * The lookups are not scoped to itemLayout or detailLayout. Each id is searched across the
     * root's whole subtree below the root.
     */
    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        ConstraintLayout itemLayout = ViewBindings.findChildViewById(view, ViewIds.itemLayout);
        if (itemLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.itemLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageView iconImage = ViewBindings.findChildViewById(view, ViewIds.iconImage);
        if (iconImage == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.iconImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        TextView labelText = ViewBindings.findChildViewById(view, ViewIds.labelText);
        if (labelText == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.labelText);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout detailLayout = ViewBindings.findChildViewById(view, ViewIds.detailLayout);
        if (detailLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.detailLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageView arrowImage = ViewBindings.findChildViewById(view, ViewIds.arrowImage);
        if (arrowImage == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.arrowImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Last required lookup. Reaching the constructor call means all six views were found.
        TextView valueText = ViewBindings.findChildViewById(view, ViewIds.valueText);
        if (valueText == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.valueText);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast to ConstraintLayout throws ClassCastException for any other root type. It
        // happens only after every lookup has succeeded.
        return new ListItemBinding((ConstraintLayout) view,
                itemLayout,
                iconImage,
                labelText,
                detailLayout,
                arrowImage,
                valueText);
    }

    /**
     * Uses parent only for layout params during inflation, then attaches manually when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listItem, parent, false);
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
     * Delegates to getRootLayout, so both accessors yield one object.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
