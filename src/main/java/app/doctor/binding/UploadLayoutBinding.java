/*
 * Binds the upload screen: a ConstraintLayout root containing an app bar, a toolbar, a list of
 * upload progress items and an empty-state text. inflateWithParent inflates the screen layout and
 * calls bind. bind looks up the four children by id. Either all four fields end up non-null, or a
 * NullPointerException names the first id not found.
 */
package app.doctor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import upload.UploadLayoutIds;
import upload.UploadMenuIds;
import androidx.viewbinding.ViewBindings;

public final class UploadLayoutBinding {

    public final AppBarLayout appBarLayout;
    private final ConstraintLayout rootView;

    public final TextView emptyView;

    public final RecyclerView progressRecyclerView;

    public final MaterialToolbar uploadToolbar;

    /**
     * The argument order must match the field order. Every argument except the root is a different
     * view type, so a mix-up here would fail when the code is compiled.
     */
    private UploadLayoutBinding(ConstraintLayout rootView, AppBarLayout appBarLayout, TextView textView, RecyclerView recyclerView, MaterialToolbar materialToolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.emptyView = textView;
        this.progressRecyclerView = recyclerView;
        this.uploadToolbar = materialToolbar;
    }

    /**
     * Checks app_bar_layout, then empty_view, then progress_recycler_view, then upload_toolbar. If
     * only the toolbar is absent, id holds upload_toolbar when the throw is reached, so the
     * message names it.
     */
    public static UploadLayoutBinding bind(View rootView) {
        // id is reassigned before each lookup, so on failure it still holds the id that was not
        // found.
        int id = UploadMenuIds.app_bar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = UploadMenuIds.empty_view;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = UploadMenuIds.progress_recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = UploadMenuIds.upload_toolbar;
                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
                    if (materialToolbar != null) {
                        // The cast to ConstraintLayout happens only after all four children are
                        // found. A root of another type then throws ClassCastException.
                        return new UploadLayoutBinding((ConstraintLayout) rootView, appBarLayout, textView, recyclerView, materialToolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static UploadLayoutBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached, so the parent only supplies layout params. The parent may be null
        // when attachToParent is false.
        View root = layoutInflater.inflate(UploadLayoutIds.upload_layout, viewGroup, false);
        // attachToParent true needs a non-null parent.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * The same object as getRootLayout, widened to View.
     */
    public View getRoot() {
        return getRootLayout();
    }
}
