/*
 * Binds a header layout whose LinearLayout root holds a title, a subtitle and a divider. bind
 * finds the three children by id and throws on the first missing one. It then casts the root
 * twice, once into contentLayout and once as rootLayout, so both fields and getRoot() reference
 * the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class HeaderInfoBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final CustomFontTextView titleText;
    @NonNull
    public final CustomFontTextView subtitleText;
    @NonNull
    public final View divider;
    /**
     * contentLayout is the root, not a nested container. Views added to it with addView and no
     * index land after the title, subtitle and divider.
     */
    @NonNull
    public final LinearLayout contentLayout;

    private HeaderInfoBinding(@NonNull LinearLayout rootLayout, @NonNull CustomFontTextView titleText,
                               @NonNull CustomFontTextView subtitleText, @NonNull View divider,
                               @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.contentLayout = contentLayout;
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
     * Precondition: rootView is a LinearLayout containing the three ids below it. A missing child
     * ends the bind with NullPointerException, and a root of another type ends it with
     * ClassCastException, but only after all three lookups succeed.
     */
    public static HeaderInfoBinding bind(@NonNull final View rootView) {
        final int titleId = ViewIds.headerInfoTitleText;
        final CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleId));
        }
        final int subtitleId = ViewIds.headerInfoSubtitleText;
        final CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleId));
        }
        final int dividerId = ViewIds.headerInfoDivider;
        final View divider = ViewBindings.findChildViewById(rootView, dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
        }
        // Same cast as the rootLayout argument below, so the constructor receives one object for
        // two parameters.
        final LinearLayout contentLayout = (LinearLayout) rootView;
        return new HeaderInfoBinding((LinearLayout) rootView, titleText, subtitleText, divider, contentLayout);
    }
}
