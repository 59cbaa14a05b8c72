/*
 * Binds the camera layout's views into final fields so callers reach them without repeated
 * lookups. inflate builds the view tree from LayoutIds.camera and passes the root to bind. bind
 * looks up eleven required child ids in a fixed order and stops with a NullPointerException that
 * names the first id it cannot find. The root is cast to ConstraintLayout and stored twice, as the
 * private root and as overlayLayout, so getRootLayout, getRoot and that field return the same
 * object. A binding holds only these views and keeps no other state.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.galvedex.zdocs.capture.LayoutIds;
import com.galvedex.zdocs.capture.ViewIds;
import com.galvedex.zdocs.capture.widget.PathView;

/**
 * View binding for the full-screen camera layout.
 */
public final class CameraBinding {
    /**
     * Root of the bound tree. It is read only through getRootLayout and getRoot, and it is the
     * same instance as overlayLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout cameraContainer;

    @NonNull
    public final CameraView cameraView;

    /**
     * bind does not look this view up by id. It is the cast root itself, so changes made through
     * this field apply to the whole layout.
     */
    @NonNull
    public final ConstraintLayout overlayLayout;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final PathView pathView;

    @NonNull
    public final ImageButton undoButton;

    @NonNull
    public final ImageButton doneButton;

    @NonNull
    public final ConstraintLayout toolsLayout;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ProgressBar loading;

    /**
     * Stores views that bind has already resolved and does no checks of its own. The first and
     * fourth arguments receive the same root object.
     */
    private CameraBinding(@NonNull ConstraintLayout rootLayout,
                         @NonNull ConstraintLayout cameraContainer,
                         @NonNull CameraView cameraView,
                         @NonNull ConstraintLayout overlayLayout,
                         @NonNull Button closeButton,
                         @NonNull ImageView previewImage,
                         @NonNull PathView pathView,
                         @NonNull ImageButton undoButton,
                         @NonNull ImageButton doneButton,
                         @NonNull ConstraintLayout toolsLayout,
                         @NonNull Button nextButton,
                         @NonNull ConstraintLayout bottomLayout,
                         @NonNull ProgressBar loading) {
        this.rootLayout = rootLayout;
        this.cameraContainer = cameraContainer;
        this.cameraView = cameraView;
        this.overlayLayout = overlayLayout;
        this.closeButton = closeButton;
        this.previewImage = previewImage;
        this.pathView = pathView;
        this.undoButton = undoButton;
        this.doneButton = doneButton;
        this.toolsLayout = toolsLayout;
        this.nextButton = nextButton;
        this.bottomLayout = bottomLayout;
        this.loading = loading;
    }

    /**
     * Fails fast in lookup order. For example, if the layout lacks only ViewIds.pathView, the
     * cameraContainer, cameraView, closeButton and previewImage lookups succeed, then the
     * exception names pathView's resource, and undoButton through loading are never checked.
     */
    @NonNull
    public static CameraBinding bind(@NonNull View view) {
        // findChildViewById searches the root's children and their descendants, not the root
        // itself, so a root carrying this id would not match.
        ConstraintLayout cameraContainer = ViewBindings.findChildViewById(view, ViewIds.cameraContainer);
        if (cameraContainer == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // tells which view the layout is missing.
            String resourceName = view.getResources().getResourceName(ViewIds.cameraContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        CameraView cameraView = ViewBindings.findChildViewById(view, ViewIds.cameraView);
        if (cameraView == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.cameraView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast runs between lookups. A root that is not a ConstraintLayout throws
        // ClassCastException here, after the first two lookups but before any later one.
        ConstraintLayout overlayLayout = (ConstraintLayout) view;
        Button closeButton = ViewBindings.findChildViewById(view, ViewIds.closeButton);
        if (closeButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.closeButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageView previewImage = ViewBindings.findChildViewById(view, ViewIds.previewImage);
        if (previewImage == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.previewImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        PathView pathView = ViewBindings.findChildViewById(view, ViewIds.pathView);
        if (pathView == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.pathView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton undoButton = ViewBindings.findChildViewById(view, ViewIds.undoButton);
        if (undoButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.undoButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton doneButton = ViewBindings.findChildViewById(view, ViewIds.doneButton);
        if (doneButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.doneButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout toolsLayout = ViewBindings.findChildViewById(view, ViewIds.toolsLayout);
        if (toolsLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.toolsLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Button nextButton = ViewBindings.findChildViewById(view, ViewIds.nextButton);
        if (nextButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.nextButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, ViewIds.bottomLayout);
        if (bottomLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.bottomLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ProgressBar loading = ViewBindings.findChildViewById(view, ViewIds.loading);
        if (loading == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.loading);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast root fills both the rootLayout and the overlayLayout positions.
        return new CameraBinding(overlayLayout,
                cameraContainer,
                cameraView,
                overlayLayout,
                closeButton,
                previewImage,
                pathView,
                undoButton,
                doneButton,
                toolsLayout,
                nextButton,
                bottomLayout,
                loading);
    }

    /**
     * Inflates against parent without attaching, so the inflater can derive layout params from
     * parent. The root is then added by hand when attachToParent is true, which needs a non-null
     * parent or addView throws NullPointerException.
     */
    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. If a required view is missing, the exception comes after
        // the root has already joined parent.
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Delegates to getRootLayout, so both accessors return the identical root instance.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
