/*
 * Binds a tab strip and its pager under a LinearLayout root. bind finds the DynamicHeightViewPager
 * and the CustomFontTabLayout by id, throws on the first one missing, and casts the root last. The
 * class has no inflate method; TabbedDetailBinding builds it by calling bind on the embedded tab
 * view it finds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTabLayout;
import com.galdavo.mobile.util.ui.view.DynamicHeightViewPager;

public final class TabPagerBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final DynamicHeightViewPager tabPager;
    @NonNull
    public final CustomFontTabLayout tabLayout;

    private TabPagerBinding(@NonNull LinearLayout rootLayout, @NonNull DynamicHeightViewPager tabPager,
                             @NonNull CustomFontTabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.tabPager = tabPager;
        this.tabLayout = tabLayout;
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
     * The pager is resolved before the tab layout, so if both are missing, the message names the
     * pager id. bind only collects the references; linking the tab layout to the pager is left to
     * callers.
     */
    public static TabPagerBinding bind(@NonNull final View rootView) {
        final int tabPagerId = ViewIds.tabPagerViewPager;
        final DynamicHeightViewPager tabPager = ViewBindings.findChildViewById(rootView, tabPagerId);
        if (tabPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tabPagerId));
        }
        final int tabLayoutId = ViewIds.tabPagerTabLayout;
        final CustomFontTabLayout tabLayout = ViewBindings.findChildViewById(rootView, tabLayoutId);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tabLayoutId));
        }
        // Throws ClassCastException when the root is not a LinearLayout, after both children have
        // been found.
        return new TabPagerBinding((LinearLayout) rootView, tabPager, tabLayout);
    }
}
