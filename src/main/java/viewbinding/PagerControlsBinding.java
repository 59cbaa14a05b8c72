/*
 * Binds the pager-controls layout. inflate builds it from LayoutIds.pagerControls. bind resolves
 * eight required children beneath the ConstraintLayout root in a fixed order and throws a
 * NullPointerException naming the first absent id. Several fields use ids that other bindings use
 * under other names: footerLayout is ViewIds.contentLayout, leftButton is ViewIds.closeButton and
 * indicatorLayout is ViewIds.bottomLayout. The field name therefore does not tell which id the
 * layout must carry.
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
import com.galvedex.zdocs.capture.widget.ProgressViewPager;

/**
 * View binding for the layout with the progress pager and its buttons.
 */
public final class PagerControlsBinding {
    /**
     * Found under ViewIds.contentLayout.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Found under ViewIds.bottomLayout, the id that CaptureControlsBinding, CameraBinding and
     * ReviewBinding also look up.
     */
    @NonNull
    public final ConstraintLayout indicatorLayout;

    @NonNull
    public final ProgressViewPager progressPager;

    /**
     * Held privately and exposed through getRootLayout and getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageButton backButton;

    /**
     * Found under ViewIds.closeButton. There is no separate left-button id.
     */
    @NonNull
    public final Button leftButton;

    @NonNull
    public final Button rightButton;

    @NonNull
    public final ImageButton menuButton;

    /**
     * Found under ViewIds.actionButton. ItemCardBinding's actionButton comes from
     * ViewIds.itemActionButton instead.
     */
    @NonNull
    public final ImageButton actionButton;

    /**
     * Parameter order is root, back, footer, left, right, menu, pager, action, indicator, which
     * differs from field declaration order.
     */
    private PagerControlsBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull ImageButton backButton,
                                @NonNull ConstraintLayout footerLayout,
                                @NonNull Button leftButton,
                                @NonNull Button rightButton,
                                @NonNull ImageButton menuButton,
                                @NonNull ProgressViewPager progressPager,
                                @NonNull ImageButton actionButton,
                                @NonNull ConstraintLayout indicatorLayout) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.footerLayout = footerLayout;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.menuButton = menuButton;
        this.progressPager = progressPager;
        this.actionButton = actionButton;
        this.indicatorLayout = indicatorLayout;
    }

    /**
     * For example, if the layout has every id except the right button's, the back button, footer
     * and left button lookups succeed and the exception names rightButton's resource. The menu,
     * pager, action and indicator lookups are never run.
     */
    @NonNull
    public static PagerControlsBinding bind(@NonNull View view) {
        ImageButton backButton = ViewBindings.findChildViewById(view, ViewIds.backButton);
        if (backButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.backButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, ViewIds.contentLayout);
        if (footerLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.contentLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Button leftButton = ViewBindings.findChildViewById(view, ViewIds.closeButton);
        if (leftButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.closeButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Button rightButton = ViewBindings.findChildViewById(view, ViewIds.rightButton);
        if (rightButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.rightButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton menuButton = ViewBindings.findChildViewById(view, ViewIds.menuButton);
        if (menuButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.menuButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The view under this id must be a ProgressViewPager. A plain view there would fail the
        // assignment with ClassCastException.
        ProgressViewPager progressPager = ViewBindings.findChildViewById(view, ViewIds.progressPager);
        if (progressPager == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.progressPager);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.actionButton);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout indicatorLayout = ViewBindings.findChildViewById(view, ViewIds.bottomLayout);
        if (indicatorLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.bottomLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root cast runs after all eight lookups. A root that is not a ConstraintLayout throws
        // ClassCastException only once every child has been found.
        return new PagerControlsBinding((ConstraintLayout) view,
                backButton,
                footerLayout,
                leftButton,
                rightButton,
                menuButton,
                progressPager,
                actionButton,
                indicatorLayout);
    }

    /**
     * Inflates against parent only for its layout params, then adds the root manually when
     * attachToParent is true. That case needs a non-null parent.
     */
    @NonNull
    public static PagerControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pagerControls, parent, false);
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
     * Returns the getRootLayout instance typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
