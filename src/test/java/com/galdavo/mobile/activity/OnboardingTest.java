package com.galdavo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.galdavo.mobile.R;
import com.galdavo.mobile.enums.LoginCallingScreen;
import com.galdavo.mobile.fragment.OnboardingContentFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The onboarding splash (a fresh install's first screen) and the onboarding flow. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void theLoginButtonOpensLoginForOnboarding() {
        OnboardingSplashActivity splash = Robolectric.buildActivity(OnboardingSplashActivity.class).setup().get();
        splash.findViewById(R.id.loginButton).performClick();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LoginCallingScreen.ONBOARDING, next.getSerializableExtra("callingScreen"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theIntroMarksOnboardingShownAndGetStartedShowsTheContent() {
        OnboardingMainActivity flow = Robolectric.buildActivity(OnboardingMainActivity.class).setup().get();
        assertTrue(flow.getSharedPreferences("galdavoPrefsLocal", 0).getBoolean("isOnboardingShown", false));
        flow.findViewById(R.id.btn_get_started).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(flow.getSupportFragmentManager().findFragmentByTag("OnboardingContentFragment") instanceof OnboardingContentFragment);
    }
}
