/*
 * Binds one upload item row: a ConstraintLayout root with a file name, a progress detail text, a
 * progress bar and an upload state area made of a FrameLayout, an ImageView and a second
 * ProgressBar. inflateWithParent inflates the row and passes it to bind. bind resolves all six
 * children by id and either returns a binding with every field non-null or throws naming the
 * missing view.
 */
package app.doctor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import upload.UploadLayoutIds;
import upload.UploadMenuIds;
import androidx.viewbinding.ViewBindings;

public final class UploadItemBinding {

     public final TextView fileName;

    public final TextView progressDetail;

    public final ProgressBar uploadProgress;

    public final FrameLayout uploadStateContainer;

    public final ImageView uploadStateImage;

    public final ProgressBar uploadStateLoading;

    private final ConstraintLayout rootView;

    /**
     * The two progress bars arrive by position. The third argument becomes uploadProgress and the
     * last becomes uploadStateLoading, so swapping arguments would silently swap the bars.
     */
    private UploadItemBinding(ConstraintLayout rootView, TextView fileName, TextView progressDetail, ProgressBar progressBar, FrameLayout frameLayout, ImageView imageView, ProgressBar progressBar2) {
        this.rootView = rootView;
        this.fileName = fileName;
        this.progressDetail = progressDetail;
        this.uploadProgress = progressBar;
        this.uploadStateContainer = frameLayout;
        this.uploadStateImage = imageView;
        this.uploadStateLoading = progressBar2;
    }

    /**
     * Lookups run in a fixed order: file_name, progress_detail, upload_progress,
     * upload_state_container, upload_state_image, upload_state_loading. For example, if the first
     * two exist but upload_progress does not, id was last set to upload_progress and the exception
     * names it. Views later in the chain are never checked.
     */
    public static UploadItemBinding bind(View rootView) {
        // id follows each lookup, so the exception reports the first id in the chain that is
        // missing.
        int id = UploadMenuIds.file_name;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = UploadMenuIds.progress_detail;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView2 != null) {
                id = UploadMenuIds.upload_progress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = UploadMenuIds.upload_state_container;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameLayout != null) {
                        id = UploadMenuIds.upload_state_image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = UploadMenuIds.upload_state_loading;
                            ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (progressBar2 != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException after all six views were found.
                                return new UploadItemBinding((ConstraintLayout) rootView, textView, textView2, progressBar, frameLayout, imageView, progressBar2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static UploadItemBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the parent, if any, only provides layout params until attachToParent asks
        // for addView.
        View root = layoutInflater.inflate(UploadLayoutIds.upload_item, viewGroup, false);
        // attachToParent true with a null parent throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Returns the root as a plain View, the same object as getRootLayout.
     */
    public View getRoot() {
        return getRootLayout();
    }
}
