/*
 * Wraps a LinearLayout root with one label view; bind finds the label by id and returns the
 * binding, or throws naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ViewIds;

import com.galdavo.mobile.customui.CustomFontTextView;

import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding {
    private final LinearLayout rootLayout;
    public final CustomFontTextView labelText;

    private SingleTextBinding(LinearLayout rootLayout, CustomFontTextView labelText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    public LinearLayout getRootLayout() { return rootLayout; }
    public View getRoot() { return rootLayout; }

    public static SingleTextBinding bind(View rootView) {
        int id;

        // A missing child view leaves the block and reports its id below.
        missingId: {
            id = ViewIds.singleTextLabel;
            CustomFontTextView labelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) { break missingId; }

            // The root is cast only after the label is found, so a missing label is reported even
            // when the root is also not a LinearLayout.
            return new SingleTextBinding((LinearLayout) rootView, labelText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
