/*
 * Binds the fragment host layout. inflate builds it from LayoutIds.fragmentHost. bind finds the
 * one required FragmentContainerView beneath the ConstraintLayout root and throws
 * NullPointerException with that id's resource name when it is absent.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.galvedex.zdocs.capture.LayoutIds;
import com.galvedex.zdocs.capture.ViewIds;

/**
 * View binding for the fragment host layout.
 */
public final class FragmentHostBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentHostBinding(@NonNull ConstraintLayout rootLayout, @NonNull FragmentContainerView fragmentContainer) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * The container lookup runs before the root cast, so a missing container is reported even when
     * the root is not a ConstraintLayout.
     */
    @NonNull
    public static FragmentHostBinding bind(@NonNull View view) {
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, ViewIds.fragmentContainer);
        if (fragmentContainer == null) {
            String resourceName = view.getResources().getResourceName(ViewIds.fragmentContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FragmentHostBinding((ConstraintLayout) view, fragmentContainer);
    }

    /**
     * Inflates detached with no parent and binds the result.
     */
    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent only for layout params, then adds the root by hand when
     * attachToParent is true, which requires a non-null parent. The lookup in bind happens after
     * that add.
     */
    @NonNull
    public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentHost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }
}
