/*
 * Binds a row layout whose LinearLayout root holds an image, a divider, a title and a right-side
 * layout. bind resolves those children by id and throws on the first missing one. leftLayout is
 * taken from the root itself rather than from a lookup, so leftLayout, rootLayout and getRoot()
 * all refer to the same view, while rightLayout is a separate child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class ItemRowBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View divider;
    @NonNull
    public final CustomFontTextView titleText;
    /**
     * Same view as the row root; no lookup fills it.
     */
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;

    private ItemRowBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
                            @NonNull View divider, @NonNull CustomFontTextView titleText,
                            @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.divider = divider;
        this.titleText = titleText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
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
     * Lookup order is image, divider, title, root cast, right layout. If several views are
     * missing, only the first in that order is named.
     */
    public static ItemRowBinding bind(@NonNull final View rootView) {
        final int imageId = ViewIds.itemRowImage;
        final ImageView imageView = ViewBindings.findChildViewById(rootView, imageId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(imageId));
        }
        final int dividerId = ViewIds.itemRowDivider;
        final View divider = ViewBindings.findChildViewById(rootView, dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
        }
        final int titleId = ViewIds.itemRowTitle;
        final CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleId));
        }
        // Cast before the rightLayout lookup. A root that is not a LinearLayout throws here, after
        // the image, divider and title have already been found.
        final LinearLayout leftLayout = (LinearLayout) rootView;
        final int rightId = ViewIds.itemRowRight;
        final LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, rightId);
        if (rightLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rightId));
        }
        // rootView is cast again for rootLayout and yields the same object as leftLayout.
        return new ItemRowBinding((LinearLayout) rootView, imageView, divider, titleText, leftLayout,
                rightLayout);
    }
}
