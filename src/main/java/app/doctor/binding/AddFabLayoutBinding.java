/*
 * Inflates or wraps the add-fab layout and holds typed references to its root ConstraintLayout and
 * its FloatingActionButton. The inflate overloads build the view tree, optionally add it to a
 * parent, then hand it to bind, which looks up the button by id. A binding is only returned when
 * the button is found.
 */
package app.doctor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import upload.UploadLayoutIds;
import upload.UploadMenuIds;
import androidx.viewbinding.ViewBindings;

public final class AddFabLayoutBinding {

    public final FloatingActionButton addFab;
    private final ConstraintLayout rootView;

    private AddFabLayoutBinding(ConstraintLayout rootView, FloatingActionButton floatingActionButton) {
        this.rootView = rootView;
        this.addFab = floatingActionButton;
    }

    /**
     * Searches the children of rootView for the add_fab id. The root itself is cast to
     * ConstraintLayout, so a root of another type throws ClassCastException.
     */
    public static AddFabLayoutBinding bind(View rootView) {
        int id = UploadMenuIds.add_fab;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (floatingActionButton != null) {
            return new AddFabLayoutBinding((ConstraintLayout) rootView, floatingActionButton);
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view, not just a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static AddFabLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view itself only when asked. A null parent
     * with attachToParent true throws NullPointerException.
     */
    public static AddFabLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(UploadLayoutIds.add_fab_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Returns the same object as getRootLayout, typed as a plain View.
     */
    public View getRoot() {
        return getRootLayout();
    }
}
