/*
 * Wraps a row layout whose root is a LinearLayout containing a label, a footer layout, an icon and
 * a divider. bind casts the root, resolves the four children by id in that order and builds the
 * binding, or throws naming the first child it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.ViewIds;

import com.galdavo.mobile.customui.CustomFontTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding {
    /**
     * Same object as contentLayout, because bind passes the cast root into both parameters.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout contentLayout;
    public final CustomFontTextView labelText;
    public final LinearLayout footerLayout;
    public final ImageView iconView;
    public final View dividerView;

    private ImageRowBinding(LinearLayout rootLayout, LinearLayout contentLayout, CustomFontTextView labelText, LinearLayout footerLayout, ImageView iconView, View dividerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.dividerView = dividerView;
    }

    public LinearLayout getRootLayout() { return rootLayout; }
    public View getRoot() { return rootLayout; }

    public static ImageRowBinding bind(View rootView) {
        int id;

        // Any missing child view leaves the block and reports its id below.
        missingId: {
            // Cast first: a root that is not a LinearLayout throws ClassCastException before any
            // child is checked.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.imageRowLabelText;
            // The found view is cast to CustomFontTextView, so a view of another class under this
            // id throws ClassCastException rather than the missing-view message.
            CustomFontTextView labelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) { break missingId; }

            id = ViewIds.imageRowFooterLayout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) { break missingId; }

            id = ViewIds.imageRowIconView;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) { break missingId; }

            id = ViewIds.imageRowDividerView;
            // No cast here, so any view type with this id is accepted as the divider.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) { break missingId; }

            return new ImageRowBinding(contentLayout, contentLayout, labelText, footerLayout, iconView, dividerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
