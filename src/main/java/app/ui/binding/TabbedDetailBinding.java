/*
 * Binds a detail screen whose LinearLayout root holds a title, a subtitle, a header
 * RelativeLayout, an image and an embedded tab section. The tab section is found by id as a plain
 * View and then handed to TabPagerBinding.bind. Its pager and tab layout are therefore checked as
 * part of this bind and exposed through the tabs field. The root cast is used as both rootLayout
 * and contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class TabbedDetailBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CustomFontTextView subtitleText;
    /**
     * Nested binding whose root is the view carrying the tabs id. TabPagerBinding requires that
     * view to be a LinearLayout containing the pager and the tab layout.
     */
    @NonNull
    public final TabPagerBinding tabs;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final ImageView imageView;

    private TabbedDetailBinding(@NonNull LinearLayout rootLayout, @NonNull CustomFontTextView titleText,
                                 @NonNull LinearLayout contentLayout, @NonNull CustomFontTextView subtitleText,
                                 @NonNull TabPagerBinding tabs, @NonNull RelativeLayout headerLayout,
                                 @NonNull ImageView imageView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.tabs = tabs;
        this.headerLayout = headerLayout;
        this.imageView = imageView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    public static TabbedDetailBinding bind(@NonNull final View rootView) {
        final int titleId = ViewIds.tabbedDetailTitleText;
        final CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleId));
        }
        // The root is cast after the title lookup. This one object fills both rootLayout and
        // contentLayout below.
        final LinearLayout contentLayout = (LinearLayout) rootView;
        final int subtitleId = ViewIds.tabbedDetailSubtitleText;
        final CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleId));
        }
        final int tabsId = ViewIds.tabbedDetailTabs;
        // Found as a plain View because the nested binding does its own casting and child checks.
        final View tabsView = ViewBindings.findChildViewById(rootView, tabsId);
        if (tabsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tabsId));
        }
        // Failures inside the nested bind surface from here, naming the pager or tab layout id.
        // They occur before the header and image are checked.
        final TabPagerBinding tabs = TabPagerBinding.bind(tabsView);
        final int headerId = ViewIds.tabbedDetailHeader;
        final RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, headerId);
        if (headerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(headerId));
        }
        final int imageId = ViewIds.tabbedDetailImage;
        final ImageView imageView = ViewBindings.findChildViewById(rootView, imageId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(imageId));
        }
        // contentLayout is passed as both rootLayout and contentLayout.
        return new TabbedDetailBinding(contentLayout, titleText, contentLayout, subtitleText, tabs,
                headerLayout, imageView);
    }
}
