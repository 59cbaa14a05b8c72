/*
 * Binds the action bar container, close button, contact_us text and logout button of
 * login_deleted_layout, either from a fresh inflate or from an existing view. Every path ends in
 * bind, which looks up each id once. bind throws through require before construction if any view
 * is missing, so no field of a built binding is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontTextView;

/** View binding of layout login_deleted_layout (deleted-account screen). */
public final class LoginDeletedLayoutBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View actionBarContainer;
    @NonNull
    public final View closeButton;
    @NonNull
    public final CustomFontTextView contactUs;
    @NonNull
    public final CustomFontButton logoutButton;

    private LoginDeletedLayoutBinding(@NonNull View rootView, @NonNull View actionBarContainer, @NonNull View closeButton, @NonNull CustomFontTextView contactUs, @NonNull CustomFontButton logoutButton) {
        this.rootView = rootView;
        this.actionBarContainer = actionBarContainer;
        this.closeButton = closeButton;
        this.contactUs = contactUs;
        this.logoutButton = logoutButton;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginDeletedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root's layout params from the XML
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginDeletedLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated view itself is returned rather than the
        // parent. The view is added afterwards only when asked, and parent must then be non-null.
        View root = inflater.inflate(com.galdavo.mobile.R.layout.login_deleted_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the id when the layout lacks one of the views. */
    @NonNull
    public static LoginDeletedLayoutBinding bind(@NonNull View rootView) {
        View actionBarContainer = require(rootView.findViewById(com.galdavo.mobile.R.id.action_bar_container), "action_bar_container");
        View closeButton = require(rootView.findViewById(com.galdavo.mobile.R.id.close_button), "close_button");
        // The type of each local sets T in require, so a view of another class throws
        // ClassCastException at this assignment.
        CustomFontTextView contactUs = require(rootView.findViewById(com.galdavo.mobile.R.id.contact_us), "contact_us");
        CustomFontButton logoutButton = require(rootView.findViewById(com.galdavo.mobile.R.id.logout_button), "logout_button");
        return new LoginDeletedLayoutBinding(rootView, actionBarContainer, closeButton, contactUs, logoutButton);
    }

    private static <T extends View> T require(@Nullable View view, String id) {
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + id);
        }
        @SuppressWarnings("unchecked") T t = (T) view;
        return t;
    }
}
