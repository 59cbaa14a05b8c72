/*
 * Binds a ConstraintLayout row made of an AnimateContactButton, an info row with title and
 * subtitle CustomFontTextViews, an action row and a divider, and hands back one object with a
 * typed field per child. bind looks up six child ids one after another and stops with a
 * NullPointerException at the first absent one. The root itself is cast and stored twice, as
 * rootLayout and as container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.ui.view.AnimateContactButton;

public final class ContactBarBinding {
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AnimateContactButton contactButton;

    /**
     * Not a separate child: bind fills it with the root, so it is the same object that
     * getRootLayout returns.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayout infoRow;

    @NonNull
    public final CustomFontTextView titleText;

    @NonNull
    public final CustomFontTextView subtitleText;

    @NonNull
    public final LinearLayout actionRow;

    /**
     * Typed as plain View, so the divider id may name any kind of view.
     */
    @NonNull
    public final View divider;

    private ContactBarBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AnimateContactButton contactButton,
            @NonNull ConstraintLayout container,
            @NonNull LinearLayout infoRow,
            @NonNull CustomFontTextView titleText,
            @NonNull CustomFontTextView subtitleText,
            @NonNull LinearLayout actionRow,
            @NonNull View divider
    ) {
        this.rootLayout = rootLayout;
        this.contactButton = contactButton;
        this.container = container;
        this.infoRow = infoRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionRow = actionRow;
        this.divider = divider;
    }

    @NonNull
    public static ContactBarBinding bind(@NonNull View root) {
        int id = ViewIds.contact_button;
        // Looked up before the root is cast, so a missing button is reported even when the root is
        // not a ConstraintLayout.
        AnimateContactButton contactButton = ViewBindings.findChildViewById(root, id);
        if (contactButton == null) throw missing(root, id);

        // A root of any other class throws ClassCastException here, after the contact button has
        // already been found.
        ConstraintLayout container = (ConstraintLayout) root;

        id = ViewIds.contact_info_row;
        LinearLayout infoRow = ViewBindings.findChildViewById(root, id);
        if (infoRow == null) throw missing(root, id);

        id = ViewIds.contact_title_text;
        // The generic result is cast to CustomFontTextView at this assignment, so a view of
        // another class under this id throws ClassCastException.
        CustomFontTextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) throw missing(root, id);

        id = ViewIds.contact_subtitle_text;
        CustomFontTextView subtitleText = ViewBindings.findChildViewById(root, id);
        if (subtitleText == null) throw missing(root, id);

        id = ViewIds.contact_action_row;
        LinearLayout actionRow = ViewBindings.findChildViewById(root, id);
        if (actionRow == null) throw missing(root, id);

        id = ViewIds.contact_divider;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider == null) throw missing(root, id);

        return new ContactBarBinding(
                container, contactButton, container, infoRow, titleText, subtitleText, actionRow, divider
        );
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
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
