/*
 * Binds a header layout whose LinearLayout root contains a RelativeLayout header, an included bar
 * wrapped as a TabbedDetailBinding, an avatar ImageView, an overlay, a footer and four
 * CustomFontTextViews. bind casts the root first, then resolves eight child ids in order, stopping
 * at the first missing one with a NullPointerException. The included bar is found as a raw view
 * and then bound through TabbedDetailBinding.bind, so its inner views are reached through
 * includedBar rather than through fields here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.galdavo.mobile.customui.CustomFontTextView;

public final class HeaderBinding {
    private final LinearLayout rootLayout;

    /**
     * The root itself; content and rootLayout hold the same object.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final RelativeLayout header;

    /**
     * A nested binding rather than a view, so the included layout's children are reached through
     * this object, not through ids on this root.
     */
    @NonNull
    public final TabbedDetailBinding includedBar;

    @NonNull
    public final ImageView avatar;

    /**
     * Plain View type, so any view class under this id is accepted.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final CustomFontTextView nameText;

    @NonNull
    public final CustomFontTextView locationText;

    @NonNull
    public final CustomFontTextView priceText;

    @NonNull
    public final CustomFontTextView dateText;

    private HeaderBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout content,
            @NonNull RelativeLayout header,
            @NonNull TabbedDetailBinding includedBar,
            @NonNull ImageView avatar,
            @NonNull View overlay,
            @NonNull LinearLayout footer,
            @NonNull CustomFontTextView nameText,
            @NonNull CustomFontTextView locationText,
            @NonNull CustomFontTextView priceText,
            @NonNull CustomFontTextView dateText
    ) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.header = header;
        this.includedBar = includedBar;
        this.avatar = avatar;
        this.overlay = overlay;
        this.footer = footer;
        this.nameText = nameText;
        this.locationText = locationText;
        this.priceText = priceText;
        this.dateText = dateText;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View root) {
        // Here the cast comes before any lookup, so a root that is not a LinearLayout fails at
        // once with ClassCastException.
        LinearLayout content = (LinearLayout) root;

        int id = ViewIds.header;
        RelativeLayout header = ViewBindings.findChildViewById(root, id);
        if (header == null) throw missing(root, id);

        id = ViewIds.header_included_bar;
        View includedRaw = ViewBindings.findChildViewById(root, id);
        if (includedRaw == null) throw missing(root, id);
        // TabbedDetailBinding.bind runs only after the raw view is found, and whatever it does
        // happens before the avatar lookup.
        TabbedDetailBinding includedBar = TabbedDetailBinding.bind(includedRaw);

        id = ViewIds.header_avatar;
        ImageView avatar = ViewBindings.findChildViewById(root, id);
        if (avatar == null) throw missing(root, id);

        id = ViewIds.header_overlay;
        View overlay = ViewBindings.findChildViewById(root, id);
        if (overlay == null) throw missing(root, id);

        id = ViewIds.header_footer;
        LinearLayout footer = ViewBindings.findChildViewById(root, id);
        if (footer == null) throw missing(root, id);

        // The four text fields are looked up last, so a missing header, bar, avatar, overlay or
        // footer is reported before any of them.
        id = ViewIds.header_name_text;
        CustomFontTextView nameText = ViewBindings.findChildViewById(root, id);
        if (nameText == null) throw missing(root, id);

        id = ViewIds.header_location_text;
        CustomFontTextView locationText = ViewBindings.findChildViewById(root, id);
        if (locationText == null) throw missing(root, id);

        id = ViewIds.header_price_text;
        CustomFontTextView priceText = ViewBindings.findChildViewById(root, id);
        if (priceText == null) throw missing(root, id);

        id = ViewIds.header_date_text;
        CustomFontTextView dateText = ViewBindings.findChildViewById(root, id);
        if (dateText == null) throw missing(root, id);

        // content fills both the rootLayout slot and the content slot.
        return new HeaderBinding(
                content, content, header, includedBar, avatar, overlay, footer,
                nameText, locationText, priceText, dateText
        );
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    private static NullPointerException missing(@NonNull View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
