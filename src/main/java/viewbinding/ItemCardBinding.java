/*
 * Binds an item card layout. inflate builds it from LayoutIds.itemCard. bind resolves five
 * required children in a fixed order, throws a NullPointerException naming the first missing id,
 * and then casts the root to ConstraintLayout. The object only exposes these views for a caller to
 * fill and keeps no other state.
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

import com.google.android.material.button.MaterialButton;
import com.galvedex.zdocs.capture.LayoutIds;
import com.galvedex.zdocs.capture.ViewIds;

/**
 * View binding for item rows with thumbnail, texts and an action button.
 */
public final class ItemCardBinding {
    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Found under ViewIds.itemActionButton, not ViewIds.actionButton, which PagerControlsBinding
     * binds as an ImageButton.
     */
    @NonNull
    public final MaterialButton actionButton;

    /**
     * Found under ViewIds.mainImage, the id CaptureControlsBinding binds as a QuadrangleImageView.
     * Here any ImageView under that id is accepted.
     */
    @NonNull
    public final ImageView statusImage;

    /**
     * Parameter order is root, thumbnail, title, subtitle, action, status, which differs from
     * field declaration order. bind passes its arguments in this order.
     */
    private ItemCardBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull ImageView thumbnailImage,
                           @NonNull TextView titleText,
                           @NonNull TextView subtitleText,
                           @NonNull MaterialButton actionButton,
                           @NonNull ImageView statusImage) {
        this.rootLayout = rootLayout;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.statusImage = statusImage;
    }

    /**
     * Lookups run thumbnail, title, subtitle, action button, status image, and the first missing
     * one ends binding. For example, a card lacking only ViewIds.mainImage passes four checks and
     * fails naming mainImage's resource.
     */
    @NonNull
    public static ItemCardBinding bind(@NonNull View view) {
        ImageView thumbnailImage = ViewBindings.findChildViewById(view, ViewIds.thumbnailImage);
        if (thumbnailImage == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.thumbnailImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.titleText);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        TextView subtitleText = ViewBindings.findChildViewById(view, ViewIds.subtitleText);
        if (subtitleText == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.subtitleText);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        MaterialButton actionButton = ViewBindings.findChildViewById(view, ViewIds.itemActionButton);
        if (actionButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.itemActionButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageView statusImage = ViewBindings.findChildViewById(view, ViewIds.mainImage);
        if (statusImage == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.mainImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root cast runs last, so a root that is not a ConstraintLayout throws
        // ClassCastException only after all five lookups succeed.
        return new ItemCardBinding((ConstraintLayout) view,
                thumbnailImage,
                titleText,
                subtitleText,
                actionButton,
                statusImage);
    }

    /**
     * Inflates against parent for layout params without attaching, then adds the root by hand if
     * attachToParent is true. Parent must be non-null in that case.
     */
    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemCard, parent, false);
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
     * Returns the same instance as getRootLayout, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
