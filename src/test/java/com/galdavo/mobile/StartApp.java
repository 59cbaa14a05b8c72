package com.galdavo.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: the Application named in the manifest, then the launcher activity
 * or the one named by -Dstart.activity (extras: -Dstart.extras=key=value,key2=value2), and follows the screens it starts
 * (-Dstart.returning=true: not the first launch). Prints the visible
 * texts of the screen and saves target/screenshot.png. Run: mvn test -Dtest=StartApp (see README).
 * It runs against the stand-in back end (stubs/server) unless -Dgaldavo.apiHost names a server.
 */
@RunWith(DeviceStart.class) // the manifest's providers start with the app, as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Before the Application is created: it hands satellite.hostUrl to the messaging client when it starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        if (System.getProperty("galdavo.apiHost") == null) stubserver.StubServer.start().forEach(System::setProperty);
    }

    /** Robolectric's native graphics look up their java.nio classes on first use; on a Coil decoder thread that lookup fails
     *  and aborts the JVM ("JniConstants: Class not found"), so the calling thread makes the first use. */
    public static void useNativeGraphicsFirstHere() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        useNativeGraphicsFirstHere();
        System.out.println("Application: " + app.getClass().getName());
        // -Dstart.returning=true: a launch after the first one (the first launch of a fresh install opens onboarding)
        if (Boolean.getBoolean("start.returning")) ((GaldaVoApplication) app).getAnalyticsManager().clearFirstTimeRun();
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
        }
        intent = new Intent().setClassName(app, name);
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(Long.getLong("start.seconds", 3), java.util.concurrent.TimeUnit.SECONDS);
        Activity shown = activity;
        // Follow the screens that each one starts (the splash routes on), as the system would.
        for (int hop = 0; hop < 3; hop++) {
            Intent next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("Started: " + next.getComponent().getClassName());
            Class<?> nextType;
            try {
                nextType = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("  (not in the build)");
                break;
            }
            @SuppressWarnings("unchecked")
            Activity started = Robolectric.buildActivity((Class<? extends Activity>) nextType, next).setup().get();
            ShadowLooper.idleMainLooper(Long.getLong("start.seconds", 3), java.util.concurrent.TimeUnit.SECONDS);
            shown = started;
        }
        System.out.println("Screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  description: " + view.getContentDescription());
        }
        if (view instanceof AndroidComposeView) {
            print(((AndroidComposeView) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }

    private static void print(SemanticsNode node) {
        List<?> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null) for (Object text : texts) System.out.println("  text: " + text);
        for (SemanticsNode child : node.getChildren()) print(child);
    }
}
