/*
 * Binds a card layout whose LinearLayout root contains an image, a divider, a label and a footer.
 * bind looks up the children by id and casts the root partway through, between the divider and
 * label lookups. That cast result becomes both rootLayout and contentLayout, so the constructor
 * receives the same object twice and getRoot() returns it as well.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class ImageCardBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View divider;
    /**
     * Identical to rootLayout and to what getRoot() returns.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CustomFontTextView labelText;
    @NonNull
    public final LinearLayout footerLayout;

    private ImageCardBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
                              @NonNull View divider, @NonNull LinearLayout contentLayout,
                              @NonNull CustomFontTextView labelText, @NonNull LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Checks run in this order: image, divider, root cast, label, footer. The first failure wins,
     * so a missing image is reported ahead of a root of the wrong type.
     */
    public static ImageCardBinding bind(@NonNull final View rootView) {
        final int imageId = ViewIds.imageCardImage;
        final ImageView imageView = ViewBindings.findChildViewById(rootView, imageId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(imageId));
        }
        final int dividerId = ViewIds.imageCardDivider;
        final View divider = ViewBindings.findChildViewById(rootView, dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
        }
        // Throws ClassCastException when the root is not a LinearLayout, skipping the label and
        // footer checks.
        final LinearLayout contentLayout = (LinearLayout) rootView;
        final int labelId = ViewIds.imageCardLabel;
        final CustomFontTextView labelText = ViewBindings.findChildViewById(rootView, labelId);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(labelId));
        }
        final int footerId = ViewIds.imageCardFooter;
        final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, footerId);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerId));
        }
        // contentLayout fills both the rootLayout and contentLayout parameters.
        return new ImageCardBinding(contentLayout, imageView, divider, contentLayout, labelText,
                footerLayout);
    }
}
