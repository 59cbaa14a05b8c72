/*
 * Binds a photo viewer screen whose ConstraintLayout root holds an action button, a
 * PhotoViewViewPager, a title, a subtitle and a footer. The binding can be built by inflating its
 * layout, with or without a parent, or by binding a view inflated elsewhere. Every path ends in
 * bind, which looks up each child by id and throws on the first missing one. bind also casts the
 * root so that rootLayout and contentLayout hold the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.ui.view.PhotoViewViewPager;

public final class PhotoViewerBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final CustomFontButton actionButton;
    @NonNull
    public final PhotoViewViewPager photoPager;
    /**
     * Same object as rootLayout; bind fills it from the root cast, not from a lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final CustomFontTextView subtitleText;
    @NonNull
    public final LinearLayout footerLayout;

    private PhotoViewerBinding(@NonNull ConstraintLayout rootLayout, @NonNull CustomFontButton actionButton,
                                @NonNull PhotoViewViewPager photoPager, @NonNull ConstraintLayout contentLayout,
                                @NonNull CustomFontTextView titleText, @NonNull CustomFontTextView subtitleText,
                                @NonNull LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.photoPager = photoPager;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Lookup order is action button, pager, root cast, title, subtitle, footer. The first failure
     * stops the bind, and its exception names only that one view.
     */
    public static PhotoViewerBinding bind(@NonNull final View rootView) {
        final int actionButtonId = ViewIds.photoViewerButton;
        final CustomFontButton actionButton = ViewBindings.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(actionButtonId));
        }
        final int photoPagerId = ViewIds.photoViewerPager;
        final PhotoViewViewPager photoPager = ViewBindings.findChildViewById(rootView, photoPagerId);
        if (photoPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(photoPagerId));
        }
        // Throws ClassCastException if the root is not a ConstraintLayout, after the button and
        // pager were already found.
        final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        final int titleId = ViewIds.photoViewerTitle;
        final CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleId));
        }
        final int subtitleId = ViewIds.photoViewerSubtitle;
        final CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleId));
        }
        final int footerId = ViewIds.photoViewerFooter;
        final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, footerId);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerId));
        }
        return new PhotoViewerBinding((ConstraintLayout) rootView, actionButton, photoPager, contentLayout,
                titleText, subtitleText, footerLayout);
    }

    /**
     * Inflates with no parent and attaches nothing. With no parent, the layout root's layout_
     * attributes are not turned into LayoutParams, so the caller sets params when adding the view.
     */
    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // With attachToRoot false, inflate returns the new root view itself, which bind needs.
        // Attaching, when asked for, is done separately below.
        final View view = inflater.inflate(LayoutIds.photoViewerLayout, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
