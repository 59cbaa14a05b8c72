/*
 * Binds a card layout whose LinearLayout root contains an icon, title, grid, right panel, badge,
 * separator, thumbnail and caption. bind resolves each child by id in declaration order and throws
 * a NullPointerException naming the first missing id. leftPanel is the one exception: it is not
 * looked up but is the root view cast to LinearLayout. bind passes that same object as both
 * rootLayout and leftPanel, so getRoot(), getRootLayout() and leftPanel return one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

public final class GridCardBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CustomFontTextView titleText;
    /**
     * This is the androidx GridLayout, not android.widget.GridLayout. The layout must declare the
     * same class, or the generic assignment from findChildViewById throws ClassCastException.
     */
    @NonNull
    public final GridLayout gridLayout;
    /**
     * Always the root view itself, so changes made through this field affect the whole card.
     */
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final View separator;
    @NonNull
    public final ImageView thumbnailIcon;
    @NonNull
    public final CustomFontTextView captionText;

    private GridCardBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconView,
                             @NonNull CustomFontTextView titleText, @NonNull GridLayout gridLayout,
                             @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
                             @NonNull ImageView badgeIcon, @NonNull View separator,
                             @NonNull ImageView thumbnailIcon, @NonNull CustomFontTextView captionText) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.gridLayout = gridLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.badgeIcon = badgeIcon;
        this.separator = separator;
        this.thumbnailIcon = thumbnailIcon;
        this.captionText = captionText;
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
     * The root cast comes after three lookups, so a root of the wrong type fails only once the
     * icon, title and grid have been found.
     */
    public static GridCardBinding bind(@NonNull final View rootView) {
        final int iconId = ViewIds.gridCardIcon;
        final ImageView iconView = ViewBindings.findChildViewById(rootView, iconId);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconId));
        }
        final int titleId = ViewIds.gridCardTitle;
        final CustomFontTextView titleText = ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleId));
        }
        final int gridId = ViewIds.gridCardGrid;
        final GridLayout gridLayout = ViewBindings.findChildViewById(rootView, gridId);
        if (gridLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(gridId));
        }
        // Throws ClassCastException if the root is any ViewGroup other than a LinearLayout. Later
        // lookups are skipped in that case.
        final LinearLayout leftPanel = (LinearLayout) rootView;
        final int rightId = ViewIds.gridCardRightPanel;
        final LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, rightId);
        if (rightPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rightId));
        }
        final int badgeId = ViewIds.gridCardBadge;
        final ImageView badgeIcon = ViewBindings.findChildViewById(rootView, badgeId);
        if (badgeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(badgeId));
        }
        final int separatorId = ViewIds.gridCardSeparator;
        final View separator = ViewBindings.findChildViewById(rootView, separatorId);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(separatorId));
        }
        final int thumbnailId = ViewIds.gridCardThumbnail;
        final ImageView thumbnailIcon = ViewBindings.findChildViewById(rootView, thumbnailId);
        if (thumbnailIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(thumbnailId));
        }
        final int captionId = ViewIds.gridCardCaption;
        final CustomFontTextView captionText = ViewBindings.findChildViewById(rootView, captionId);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(captionId));
        }
        // leftPanel appears twice: once as rootLayout and once as the leftPanel field.
        return new GridCardBinding(leftPanel, iconView, titleText, gridLayout, leftPanel, rightPanel,
                badgeIcon, separator, thumbnailIcon, captionText);
    }
}
