/*
 * Builds PasswordStrengthEditTextLayout in a plain Activity with an empty attribute set. The test
 * drives it only through its EditText and reads the label and ProgressBar it inflates by id. Each
 * assertion follows its setText directly, so scoring and visibility have to update within the edit
 * itself.
 */
package com.galdavo.mobile.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdavo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The strength meter of the password screens: scored on each edit, hidden for a blank entry. */
@RunWith(RobolectricTestRunner.class)
public class PasswordStrengthEditTextLayoutTest {
    @Test
    public void meterFollowsThePassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordStrengthEditTextLayout layout = new PasswordStrengthEditTextLayout(activity, Robolectric.buildAttributeSet().build());
        EditText input = layout.findViewById(R.id.passwordEditText);
        TextView label = layout.findViewById(R.id.password_strength_label);
        ProgressBar bar = layout.findViewById(R.id.strength_bar);
        assertEquals(View.GONE, label.getVisibility());

        // A common word rates Weak with the bar at 25.
        input.setText("password");
        assertEquals("Weak", label.getText().toString());
        assertEquals(25, bar.getProgress());

        // Sixteen characters mixing cases, digits and symbols rate Great with the bar full at 100.
        input.setText("vK9#qLm2!xTz7@pW");
        assertEquals("Great", label.getText().toString());
        assertEquals(100, bar.getProgress());

        // Whitespace alone counts as blank, so the bar is hidden again.
        input.setText("   ");
        assertEquals(View.GONE, bar.getVisibility());
    }
}
