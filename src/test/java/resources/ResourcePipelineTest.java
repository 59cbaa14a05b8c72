/*
 * Runs two Robolectric checks that resolve resources at run time: one inflates a layout and checks
 * the type of a view found by id, the other compares resource ids and reads a string through a
 * holder.
 */
package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.view.ContextThemeWrapper;
import com.galdavo.mobile.customui.CustomFontTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The packaged resources reach the running app: holders point at R, layouts inflate with the views the code looks up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcePipelineTest {
    @Test
    public void layoutInflatesWithItsLookedUpViews() {
        // Wrapping the application in the app theme lets the inflater resolve that theme's
        // attributes while it builds the layout.
        android.content.Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.galdavo.mobile.R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(Layouts.activity_send_feedback, null);
        // instanceof is false for null too, so this fails both when the id is absent from the
        // layout and when it names another view type.
        assertTrue(root.findViewById(app.res.ViewIds.activity_subtitle_title_view) instanceof CustomFontTextView);
    }

    @Test
    public void librariesAndHoldersShareTheAppsIds() {
        // The app's R and the library's R must give the same integer for one resource; otherwise
        // the library would look up a different entry.
        assertEquals(com.galdavo.mobile.R.string.abc_action_bar_home_description, androidx.appcompat.R.string.abc_action_bar_home_description);
        // Nonempty text shows that the holder's id resolves to a real string in the packaged
        // resources.
        assertTrue(RuntimeEnvironment.getApplication().getString(ResourceIds.retry).length() > 0);
    }
}
