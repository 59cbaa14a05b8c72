/*
 * Inflates onboarding_main with no parent and keeps its FrameLayout root together with the
 * container view that inflate looks up once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.galdavo.mobile.R;

/** View binding of layout onboarding_main: the container that OnboardingMainActivity fills with the onboarding fragments. */
public final class OnboardingMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout onboardingContainer;

    private OnboardingMainBinding(FrameLayout rootView, FrameLayout onboardingContainer) {
        this.rootView = rootView;
        this.onboardingContainer = onboardingContainer;
    }

    @Override
    public FrameLayout getRoot() { return rootView; }

    public static OnboardingMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.onboarding_main, null, false);
        // If CODE_ONBOARDING_CONTAINER is absent, onboardingContainer is null. A root or container
        // that is not a FrameLayout throws ClassCastException.
        return new OnboardingMainBinding((FrameLayout) root, root.findViewById(R.id.CODE_ONBOARDING_CONTAINER));
    }
}
