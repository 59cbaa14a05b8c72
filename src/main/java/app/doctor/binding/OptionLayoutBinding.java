/*
 * Wraps the option layout, whose root LinearLayout is itself the upload option container. No child
 * lookup takes place. bind only null-checks and casts the view it is given.
 */
package app.doctor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import upload.UploadLayoutIds;

public final class OptionLayoutBinding {
    private final LinearLayout rootView;

    /**
     * Holds the same LinearLayout instance as rootView, because bind passes one object for both.
     */
    public final LinearLayout uploadOptionContainer;

    private OptionLayoutBinding(LinearLayout linearLayout, LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.uploadOptionContainer = linearLayout2;
    }

    /**
     * A null view throws NullPointerException with the message "rootView". A view that is not a
     * LinearLayout throws ClassCastException.
     */
    public static OptionLayoutBinding bind(View view) {
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view;
            return new OptionLayoutBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }

    public static OptionLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    public static OptionLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(UploadLayoutIds.option_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootLayout();
    }
}
