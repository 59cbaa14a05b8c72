/*
 * Binds the onboarding wrap-up layout's Lottie animation view and two text views to typed,
 * non-null fields. Callers either inflate through an overload, which inflates and then binds, or
 * call bind on a root they already have. bind resolves each view by id and throws as soon as one
 * is absent, so a returned binding always holds all three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.galdavo.mobile.customui.CustomFontTextView;

/** View binding of layout fragment_onboarding_wrap_up (onboarding wrap-up animation). */
public final class FragmentOnboardingWrapUpBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LottieAnimationView lottieAnimation;
    @NonNull
    public final CustomFontTextView summary;
    @NonNull
    public final CustomFontTextView text;

    private FragmentOnboardingWrapUpBinding(@NonNull View rootView, @NonNull LottieAnimationView lottieAnimation, @NonNull CustomFontTextView summary, @NonNull CustomFontTextView text) {
        this.rootView = rootView;
        this.lottieAnimation = lottieAnimation;
        this.summary = summary;
        this.text = text;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingWrapUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingWrapUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching and is added to parent only when attachToParent
        // is true. parent must then be non-null, or addView throws.
        View root = inflater.inflate(com.galdavo.mobile.R.layout.fragment_onboarding_wrap_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the id when the layout lacks one of the views. */
    @NonNull
    public static FragmentOnboardingWrapUpBinding bind(@NonNull View rootView) {
        LottieAnimationView lottieAnimation = require(rootView.findViewById(com.galdavo.mobile.R.id.lottie_animation), "lottie_animation");
        // The field names differ from the layout ids: summary comes from wrap_up_summary and text
        // from wrap_up_text. An error message therefore names the id (for example "wrap_up_text"),
        // not the field.
        CustomFontTextView summary = require(rootView.findViewById(com.galdavo.mobile.R.id.wrap_up_summary), "wrap_up_summary");
        CustomFontTextView text = require(rootView.findViewById(com.galdavo.mobile.R.id.wrap_up_text), "wrap_up_text");
        return new FragmentOnboardingWrapUpBinding(rootView, lottieAnimation, summary, text);
    }

    private static <T extends View> T require(@Nullable View view, String id) {
        if (view == null) {
            // Checks the views in declaration order, so when several are missing, only the first
            // one (lottie_animation before the texts) is reported.
            throw new NullPointerException("Missing required view with ID: " + id);
        }
        @SuppressWarnings("unchecked") T t = (T) view;
        return t;
    }
}
