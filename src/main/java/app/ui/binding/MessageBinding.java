/*
 * Binds a LinearLayout root that contains one CustomFontTextView for a message, exposing the root
 * as both rootLayout and content. bind casts the root first, then finds message_text and throws a
 * NullPointerException naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.galdavo.mobile.customui.CustomFontTextView;

public final class MessageBinding {
    private final LinearLayout rootLayout;

    /**
     * Same object as rootLayout; no lookup is made for it.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final CustomFontTextView messageText;

    private MessageBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout content,
            @NonNull CustomFontTextView messageText
    ) {
        this.rootLayout = rootLayout;
        this.content = content;
        this.messageText = messageText;
    }

    @NonNull
    public static MessageBinding bind(@NonNull View root) {
        LinearLayout content = (LinearLayout) root;

        int id = ViewIds.message_text;
        // The found view is cast to CustomFontTextView at this assignment, so a view of another
        // class with this id throws ClassCastException.
        CustomFontTextView messageText = ViewBindings.findChildViewById(root, id);
        if (messageText == null) throw missing(root, id);

        return new MessageBinding(
                content,
                content,
                messageText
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
