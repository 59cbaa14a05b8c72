/*
 * Binds a layout of stacked rows under a LinearLayout root: an overlay RelativeLayout, two icons,
 * three row layouts, a row icon and a divider. bind first casts the root, then resolves the eight
 * children by id in declaration order, throwing a NullPointerException that names the first
 * missing id. The root cast is passed as both rootLayout and contentLayout, so those two fields
 * and getRoot() share one view. Each other field is found by id beneath that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class MultiRowBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Same object as rootLayout, assigned from the root cast rather than from a lookup.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout overlayLayout;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final ImageView rowIcon;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout thirdRow;

    private MultiRowBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
                             @NonNull RelativeLayout overlayLayout, @NonNull ImageView firstIcon,
                             @NonNull ImageView secondIcon, @NonNull LinearLayout firstRow,
                             @NonNull ImageView rowIcon, @NonNull LinearLayout secondRow,
                             @NonNull View divider, @NonNull LinearLayout thirdRow) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.overlayLayout = overlayLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstRow = firstRow;
        this.rowIcon = rowIcon;
        this.secondRow = secondRow;
        this.divider = divider;
        this.thirdRow = thirdRow;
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
     * The root is cast first, so a root of the wrong type fails with ClassCastException before any
     * child is searched. findChildViewById searches only the children of rootView and their
     * descendants, so each id must sit beneath the root; the root's own id does not match.
     */
    public static MultiRowBinding bind(@NonNull final View rootView) {
        final LinearLayout contentLayout = (LinearLayout) rootView;
        final int overlayId = ViewIds.multiRowOverlay;
        final RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, overlayId);
        if (overlayLayout == null) {
            // getResourceName turns the id into its package:type/entry name for the message. An id
            // unknown to these resources would throw Resources.NotFoundException instead of this
            // NullPointerException.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(overlayId));
        }
        final int firstIconId = ViewIds.multiRowFirstIcon;
        final ImageView firstIcon = ViewBindings.findChildViewById(rootView, firstIconId);
        if (firstIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(firstIconId));
        }
        final int secondIconId = ViewIds.multiRowSecondIcon;
        final ImageView secondIcon = ViewBindings.findChildViewById(rootView, secondIconId);
        if (secondIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(secondIconId));
        }
        final int firstRowId = ViewIds.multiRowFirstRow;
        final LinearLayout firstRow = ViewBindings.findChildViewById(rootView, firstRowId);
        if (firstRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(firstRowId));
        }
        final int rowIconId = ViewIds.multiRowRowIcon;
        final ImageView rowIcon = ViewBindings.findChildViewById(rootView, rowIconId);
        if (rowIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(rowIconId));
        }
        final int secondRowId = ViewIds.multiRowSecondRow;
        final LinearLayout secondRow = ViewBindings.findChildViewById(rootView, secondRowId);
        if (secondRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(secondRowId));
        }
        // The divider is typed as a plain View, so any view class in the layout satisfies this
        // lookup.
        final int dividerId = ViewIds.multiRowDivider;
        final View divider = ViewBindings.findChildViewById(rootView, dividerId);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(dividerId));
        }
        final int thirdRowId = ViewIds.multiRowThirdRow;
        final LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, thirdRowId);
        if (thirdRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(thirdRowId));
        }
        // contentLayout fills both the rootLayout and contentLayout parameters.
        return new MultiRowBinding(contentLayout, contentLayout, overlayLayout, firstIcon, secondIcon,
                firstRow, rowIcon, secondRow, divider, thirdRow);
    }
}
