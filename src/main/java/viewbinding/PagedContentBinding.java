/*
 * Binds a layout with a page title and a ViewPager. inflate builds it from LayoutIds.pagedContent.
 * bind resolves pageLayout, pageTitleText and viewPager in that order and throws a
 * NullPointerException that names the first missing id. The root is cast to ConstraintLayout after
 * all three lookups succeed.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galvedex.zdocs.capture.LayoutIds;
import com.galvedex.zdocs.capture.ViewIds;

/**
 * View binding for a layout with a page title and a ViewPager.
 */
public final class PagedContentBinding {
    @NonNull
    public final TextView pageTitleText;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ConstraintLayout pageLayout;

    /**
     * Held privately and reached through getRootLayout and getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Parameter order is root, page layout, title, pager, which differs from field declaration
     * order.
     */
    private PagedContentBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull ConstraintLayout pageLayout,
                               @NonNull TextView pageTitleText,
                               @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.pageLayout = pageLayout;
        this.pageTitleText = pageTitleText;
        this.viewPager = viewPager;
    }

    /**
     * Stops at the first absent view. For example, a layout lacking only the ViewPager passes the
     * pageLayout and pageTitleText checks and fails naming viewPager's resource.
     */
    @NonNull
    public static PagedContentBinding bind(@NonNull View view) {
        ConstraintLayout pageLayout = ViewBindings.findChildViewById(view, ViewIds.pageLayout);
        if (pageLayout == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.pageLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        TextView pageTitleText = ViewBindings.findChildViewById(view, ViewIds.pageTitleText);
        if (pageTitleText == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.pageTitleText);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ViewPager viewPager = ViewBindings.findChildViewById(view, ViewIds.viewPager);
        if (viewPager == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.viewPager);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here, only after the
        // three lookups succeed.
        return new PagedContentBinding((ConstraintLayout) view,
                pageLayout,
                pageTitleText,
                viewPager);
    }

    /**
     * Inflates against parent for layout params without attaching, then adds the root by hand if
     * attachToParent is true. Parent must then be non-null. bind runs afterwards.
     */
    @NonNull
    public static PagedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pagedContent, parent, false);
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
     * Same object as getRootLayout, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
