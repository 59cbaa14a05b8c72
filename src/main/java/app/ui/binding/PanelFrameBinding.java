/*
 * Holds typed references to a LinearLayout root and to a FrameLayout found beneath it. bind casts
 * the root, looks up the frame by id and throws if it is missing. It then stores the root
 * LinearLayout both as the private root and as the public contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class PanelFrameBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout frameContainer;

    private PanelFrameBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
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
     * Precondition: rootView is a LinearLayout. Otherwise the cast throws ClassCastException
     * before the frame lookup runs.
     */
    public static PanelFrameBinding bind(@NonNull final View rootView) {
        final LinearLayout contentLayout = (LinearLayout) rootView;
        final int frameId = ViewIds.panelFrameFrame;
        final FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, frameId);
        if (frameContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(frameId));
        }
        return new PanelFrameBinding(contentLayout, contentLayout, frameContainer);
    }
}
