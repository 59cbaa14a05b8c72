/*
 * Holds typed references to a LinearLayout root and to the FrameLayout beneath it. The static bind
 * method builds it from a view that is already inflated: it casts the root, looks up the frame by
 * its id and fails at once if the frame is absent. The root LinearLayout is then stored both as
 * the private root and as the public contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ContainerFrameBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout frameContainer;

    private ContainerFrameBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
                                   @NonNull FrameLayout frameContainer) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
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
     * Precondition: rootView must itself be a LinearLayout, or the cast throws ClassCastException
     * before the frame is searched.
     */
    public static ContainerFrameBinding bind(@NonNull final View rootView) {
        final LinearLayout contentLayout = (LinearLayout) rootView;
        final int frameId = ViewIds.containerFrameFrame;
        final FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, frameId);
        if (frameContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(frameId));
        }
        return new ContainerFrameBinding(contentLayout, contentLayout, frameContainer);
    }
}
