/*
 * Wraps the label layout, a FrameLayout root holding one TextView found by the label id. inflate
 * and inflateWithParent inflate the layout and then call bind. bind either returns a binding with
 * both views set or throws.
 */
package app.doctor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import upload.UploadLayoutIds;
import upload.UploadMenuIds;
import androidx.viewbinding.ViewBindings;

public final class LabelLayoutBinding {

    public final TextView label;

    private final FrameLayout rootView;

    private LabelLayoutBinding(FrameLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.label = textView;
    }

    /**
     * rootView must be a FrameLayout, or the cast throws ClassCastException.
     */
    public static LabelLayoutBinding bind(View rootView) {
        int id = UploadMenuIds.label;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            return new LabelLayoutBinding((FrameLayout) rootView, textView);
        }
        // Reached only when no child carries the label id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LabelLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * inflate passes a null parent with false, so the view comes back unattached.
     */
    public static LabelLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(UploadLayoutIds.label_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public FrameLayout getRootLayout() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootLayout();
    }
}
