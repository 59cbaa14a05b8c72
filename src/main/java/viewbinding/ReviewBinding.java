/*
 * Binds the camera review layout. inflate builds it from LayoutIds.review. bind resolves a retake
 * button, a TouchImageView and a bottom layout beneath the root and throws a NullPointerException
 * naming the first missing id. The root is then cast to ConstraintLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvedex.zdocs.capture.LayoutIds;
import com.galvedex.zdocs.capture.ViewIds;
import com.galvedex.zdocs.capture.camera.review.TouchImageView;

/**
 * View binding for the camera review layout.
 */
public final class ReviewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Found under ViewIds.cancelButton, the id that CaptureControlsBinding binds as cancelButton.
     */
    @NonNull
    public final Button retakeButton;

    @NonNull
    public final TouchImageView reviewImage;

    /**
     * Found under ViewIds.bottomLayout, not an id named after this field.
     */
    @NonNull
    public final ConstraintLayout reviewLayout;

    private ReviewBinding(@NonNull ConstraintLayout rootLayout,
                         @NonNull Button retakeButton,
                         @NonNull TouchImageView reviewImage,
                         @NonNull ConstraintLayout reviewLayout) {
        this.rootLayout = rootLayout;
        this.retakeButton = retakeButton;
        this.reviewImage = reviewImage;
        this.reviewLayout = reviewLayout;
    }

    /**
     * Lookups run retake button, review image, review layout. For example, a layout whose only gap
     * is the bottom layout passes two checks and fails naming bottomLayout's resource.
     */
    @NonNull
    public static ReviewBinding bind(@NonNull View view) {
        Button retakeButton = ViewBindings.findChildViewById(view, ViewIds.cancelButton);
        if (retakeButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.cancelButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        TouchImageView reviewImage = ViewBindings.findChildViewById(view, ViewIds.reviewImage);
        if (reviewImage == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.reviewImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout reviewLayout = ViewBindings.findChildViewById(view, ViewIds.bottomLayout);
        if (reviewLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.bottomLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast runs after the three lookups. A root that is not a ConstraintLayout throws
        // ClassCastException at this point.
        return new ReviewBinding((ConstraintLayout) view,
                retakeButton,
                reviewImage,
                reviewLayout);
    }

    /**
     * Inflates against parent for layout params without attaching, then adds the root by hand when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.review, parent, false);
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
     * Same instance as getRootLayout, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
