/*
 * Wraps an inflated layout whose root is a ConstraintLayout. It binds no child views, so bind only
 * checks for null and casts.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvedex.zdocs.capture.LayoutIds;

/**
 * View binding for a layout whose only view is its ConstraintLayout root.
 */
public final class ConstraintRootBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    private ConstraintRootBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Rejects null with a NullPointerException whose message is "rootView", even though the
     * parameter is annotated NonNull. Any root that is not a ConstraintLayout fails the cast.
     */
    @NonNull
    public static ConstraintRootBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ConstraintRootBinding((ConstraintLayout) rootView);
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached.
     */
    @NonNull
    public static ConstraintRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The root is added before bind runs.
     */
    @NonNull
    public static ConstraintRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.constraintRoot, parent, false);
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
