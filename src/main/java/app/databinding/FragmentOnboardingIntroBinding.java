/*
 * Binds the onboarding intro layout's get-started button and skip text view to typed, non-null
 * fields. A caller either uses an inflate overload, which inflates the layout and then calls bind,
 * or calls bind on a root it already inflated. Either way, bind looks up each view by id and stops
 * with an exception if one is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontTextView;

/** View binding of layout fragment_onboarding_intro (onboarding intro screen). */
public final class FragmentOnboardingIntroBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final CustomFontButton btnGetStarted;
    @NonNull
    public final CustomFontTextView btnSkip;

    private FragmentOnboardingIntroBinding(@NonNull View rootView, @NonNull CustomFontButton btnGetStarted, @NonNull CustomFontTextView btnSkip) {
        this.rootView = rootView;
        this.btnGetStarted = btnGetStarted;
        this.btnSkip = btnSkip;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attach set to false and then added by hand. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(com.galdavo.mobile.R.layout.fragment_onboarding_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the id when the layout lacks one of the views. */
    @NonNull
    public static FragmentOnboardingIntroBinding bind(@NonNull View rootView) {
        CustomFontButton btnGetStarted = require(rootView.findViewById(com.galdavo.mobile.R.id.btn_get_started), "btn_get_started");
        CustomFontTextView btnSkip = require(rootView.findViewById(com.galdavo.mobile.R.id.btn_skip), "btn_skip");
        return new FragmentOnboardingIntroBinding(rootView, btnGetStarted, btnSkip);
    }

    private static <T extends View> T require(@Nullable View view, String id) {
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + id);
        }
        // The cast is unchecked because of erasure. A view of the wrong class under that id fails
        // with a ClassCastException at the assignment in bind.
        @SuppressWarnings("unchecked") T t = (T) view;
        return t;
    }
}
