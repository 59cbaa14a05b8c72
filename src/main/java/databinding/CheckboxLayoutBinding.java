/*
 * Wraps the checkbox_container LinearLayout of checkbox_layout, reached either by inflating the
 * layout or by binding an existing view. inflate always inflates the view unattached, adds it to
 * the parent only when asked, and then hands it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View binding of layout checkbox_layout: a LinearLayout root that holds the grid's rows. */
public final class CheckboxLayoutBinding {
    @NonNull
    public final LinearLayout container;

    private CheckboxLayoutBinding(@NonNull LinearLayout container) {
        this.container = container;
    }

    @NonNull
    public LinearLayout getRoot() {
        return container;
    }

    @NonNull
    public static CheckboxLayoutBinding bind(@NonNull View rootView) {
        // The binding's root is the view found by id, not rootView itself, so getRoot can differ
        // from the view that was passed in. A missing id gives a null container.
        return new CheckboxLayoutBinding((LinearLayout) rootView.findViewById(com.galdavo.mobile.R.id.checkbox_container));
    }

    @NonNull
    public static CheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.galdavo.mobile.R.layout.checkbox_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
