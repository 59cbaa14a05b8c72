/*
 * Binds inbox_wrapper_layout, whose only looked-up child is the no_messages_container panel,
 * wrapped in NoMessagesBinding. Both inflate overloads end in bind. bind fails fast through
 * require when that panel is missing, so a binding never holds a null panel.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View binding of layout inbox_wrapper_layout (messages tab: the inbox container and the signed-out panel). */
public final class InboxWrapperLayoutBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final NoMessagesBinding noMessagesContainer;

    private InboxWrapperLayoutBinding(@NonNull View rootView, @NonNull NoMessagesBinding noMessagesContainer) {
        this.rootView = rootView;
        this.noMessagesContainer = noMessagesContainer;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InboxWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InboxWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but unattached keeps the parent's layout params on the
        // root. The view is added only when attachToParent is true, and parent must then be
        // non-null.
        View root = inflater.inflate(com.galdavo.mobile.R.layout.inbox_wrapper_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the id when the layout lacks one of the views. */
    @NonNull
    public static InboxWrapperLayoutBinding bind(@NonNull View rootView) {
        NoMessagesBinding noMessagesContainer = new NoMessagesBinding(require(rootView.findViewById(com.galdavo.mobile.R.id.no_messages_container), "no_messages_container"));
        return new InboxWrapperLayoutBinding(rootView, noMessagesContainer);
    }

    private static <T extends View> T require(@Nullable View view, String id) {
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + id);
        }
        // The cast is unchecked: T is taken from the call site, so a view of the wrong class fails
        // only where the result is used as that type.
        @SuppressWarnings("unchecked") T t = (T) view;
        return t;
    }

    /** Binding of the included no-messages panel; the wrapper shows or hides its root. */
    public static final class NoMessagesBinding {
        @NonNull
        private final View rootView;

        /**
         * The constructor is package-private, so only bind creates a NoMessagesBinding.
         */
        NoMessagesBinding(@NonNull View rootView) {
            this.rootView = rootView;
        }

        @NonNull
        public View getRoot() {
            return rootView;
        }
    }
}
