/*
 * Binds a card layout whose root is a LinearLayout and checks that each required child exists.
 * bind casts the root once for headerLayout, then resolves the title, body, image and divider by
 * id in that order, and throws on the first one that is missing. The same root object is later
 * passed as rootLayout, so headerLayout, getRootLayout() and getRoot() all refer to one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class DetailCardBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View divider;

    private DetailCardBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout headerLayout,
                               @NonNull CustomFontTextView titleText, @NonNull LinearLayout bodyLayout,
                               @NonNull ImageView imageView, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.bodyLayout = bodyLayout;
        this.imageView = imageView;
        this.divider = divider;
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
     * Lookups run in a fixed order, so when several ids are missing, the exception names only the
     * first of them, starting with the title.
     */
    public static DetailCardBinding bind(@NonNull final View rootView) {
        final LinearLayout headerLayout = (LinearLayout) rootView;
        final int titleId = ViewIds.detailCardTitle;
        final CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            // The message uses the resource name of the id rather than the raw integer, which
            // makes the failing layout entry readable in logs. An id unknown to these resources
            // would make getResourceName throw Resources.NotFoundException instead.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleId));
        }
        final int bodyId = ViewIds.detailCardBody;
        final LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, bodyId);
        if (bodyLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(bodyId));
        }
        final int imageId = ViewIds.detailCardImage;
        final ImageView imageView = ViewBindings.findChildViewById(rootView, imageId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(imageId));
        }
        final int dividerId = ViewIds.detailCardDivider;
        final View divider = ViewBindings.findChildViewById(rootView, dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
        }
        // rootView is cast a second time here. It yields the same object as headerLayout, since
        // the earlier cast has already succeeded.
        return new DetailCardBinding((LinearLayout) rootView, headerLayout, titleText, bodyLayout,
                imageView, divider);
    }
}
