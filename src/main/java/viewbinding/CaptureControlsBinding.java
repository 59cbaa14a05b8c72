/*
 * Binds the capture-controls layout. inflate builds the tree from LayoutIds.captureControls, and
 * bind resolves eight required children beneath the root, stopping with a NullPointerException
 * that names the first missing id. Some fields are found under ids whose names differ from the
 * field: controlsLayout under ViewIds.contentLayout, quadrangleImage under ViewIds.mainImage and
 * previewLayout under ViewIds.bottomLayout. Renaming a field therefore leaves its lookup
 * unchanged. The root is cast to ConstraintLayout only after every lookup succeeds.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvedex.zdocs.capture.LayoutIds;
import com.galvedex.zdocs.capture.ViewIds;
import com.galvedex.zdocs.capture.widget.QuadrangleImageView;

/**
 * View binding for the capture controls layout.
 */
public final class CaptureControlsBinding {
    /**
     * Found under ViewIds.contentLayout, the id that PagerControlsBinding and ToolbarListBinding
     * also use for their own layouts.
     */
    @NonNull
    public final ConstraintLayout controlsLayout;

    /**
     * Found under ViewIds.bottomLayout, not under an id of its own name.
     */
    @NonNull
    public final ConstraintLayout previewLayout;

    /**
     * Found under ViewIds.mainImage. ItemCardBinding binds that same id as a plain ImageView, but
     * here the view must be a QuadrangleImageView or the assignment throws ClassCastException.
     */
    @NonNull
    public final QuadrangleImageView quadrangleImage;

    @NonNull
    public final ImageButton flashButton;

    @NonNull
    public final ImageButton switchButton;

    @NonNull
    public final Button captureButton;

    @NonNull
    public final ImageButton galleryButton;

    /**
     * Held privately and exposed through getRootLayout and getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button cancelButton;

    /**
     * Parameter order differs from field order, with previewLayout last, so callers must follow
     * this signature and not the field list.
     */
    private CaptureControlsBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull Button cancelButton,
                                  @NonNull ConstraintLayout controlsLayout,
                                  @NonNull QuadrangleImageView quadrangleImage,
                                  @NonNull ImageButton flashButton,
                                  @NonNull ImageButton switchButton,
                                  @NonNull Button captureButton,
                                  @NonNull ImageButton galleryButton,
                                  @NonNull ConstraintLayout previewLayout) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.controlsLayout = controlsLayout;
        this.previewLayout = previewLayout;
        this.quadrangleImage = quadrangleImage;
        this.flashButton = flashButton;
        this.switchButton = switchButton;
        this.captureButton = captureButton;
        this.galleryButton = galleryButton;
    }

    /**
     * Checks ids in a fixed order and reports only the first absent one. For example, if both
     * flashButton and galleryButton are missing, the message names flashButton's id and
     * galleryButton is never reached.
     */
    @NonNull
    public static CaptureControlsBinding bind(@NonNull View view) {
        Button cancelButton = ViewBindings.findChildViewById(view, ViewIds.cancelButton);
        if (cancelButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.cancelButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout controlsLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (controlsLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.contentLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        QuadrangleImageView quadrangleImage = ViewBindings.findChildViewById(view, ViewIds.mainImage);
        if (quadrangleImage == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.mainImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton flashButton = ViewBindings.findChildViewById(view, ViewIds.flashButton);
        if (flashButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.flashButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton switchButton = ViewBindings.findChildViewById(view, ViewIds.switchButton);
        if (switchButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.switchButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Button captureButton = ViewBindings.findChildViewById(view, ViewIds.captureButton);
        if (captureButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.captureButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton galleryButton = ViewBindings.findChildViewById(view, ViewIds.galleryButton);
        if (galleryButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.galleryButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout previewLayout = ViewBindings.findChildViewById(view, ViewIds.bottomLayout);
        if (previewLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.bottomLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast to ConstraintLayout happens only after all lookups succeed. A root of any other
        // type then throws ClassCastException instead of the missing-view exception.
        return new CaptureControlsBinding((ConstraintLayout) view,
                cancelButton,
                controlsLayout,
                quadrangleImage,
                flashButton,
                switchButton,
                captureButton,
                galleryButton,
                previewLayout);
    }

    /**
     * Inflates against parent only for its layout params, then adds the root when attachToParent
     * is true. That case needs a non-null parent. bind runs after the add.
     */
    @NonNull
    public static CaptureControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.captureControls, parent, false);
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
     * Returns the same object as getRootLayout, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
