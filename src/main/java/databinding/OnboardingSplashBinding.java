/*
 * Inflates onboarding_splash with no parent and keeps its LinearLayout root and the view with id
 * loginButton, which inflate looks up once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.galdavo.mobile.R;

/** View binding of layout onboarding_splash: its login button. */
public final class OnboardingSplashBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button loginButton;

    private OnboardingSplashBinding(LinearLayout rootView, Button loginButton) {
        this.rootView = rootView;
        this.loginButton = loginButton;
    }

    @Override
    public LinearLayout getRoot() { return rootView; }

    public static OnboardingSplashBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.onboarding_splash, null, false);
        // The generic findViewById casts to Button at this call, so a view of another class throws
        // ClassCastException. A missing id gives a null loginButton.
        return new OnboardingSplashBinding((LinearLayout) root, root.findViewById(R.id.loginButton));
    }
}
