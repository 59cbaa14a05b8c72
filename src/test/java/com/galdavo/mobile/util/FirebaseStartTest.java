package com.galdavo.mobile.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdavo.mobile.DeviceStart;
import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import app.login.UserSession;
import io.opentracing.util.GlobalTracer;

/** The app started as on a device (its providers start Firebase): the SDK start, sign-in and out, crash logging. */
@RunWith(DeviceStart.class)
public class FirebaseStartTest {
    @Test
    public void startedAppSignsInAndOutAndLogsACrash() throws Exception {
        LocalApi.waitFor(GlobalTracer::isRegistered); // Datadog's tracer: the last step of the SDK start (initAllSdks)
        assertTrue(GlobalTracer.isRegistered());

        UserSession session = GaldaVoApplication.getInstance().getSessionManager();
        session.setLoggedIn(true);
        session.setUserToken("u1"); // also names the user in crash reports
        session.setGcmToken("fcm-1");
        session.logout();
        assertFalse(session.isLoggedIn());
        // Firebase completes the token deletion after logout returns: its listener drops a token stored meanwhile
        session.setGcmToken("fcm-2");
        LocalApi.waitFor(() -> session.getGcmToken() == null);
        assertNull(session.getGcmToken());

        File reports = new File(GaldaVoApplication.getInstance().getFilesDir(), ".crashlytics.v3");
        long logged = nonFatalEvents(reports);
        CrashTool.logException(new IllegalStateException("listing did not parse"));
        LocalApi.waitFor(() -> nonFatalEvents(reports) > logged); // Crashlytics keeps the event on the device until sent
        assertTrue(nonFatalEvents(reports) > logged);
    }

    private static long nonFatalEvents(File dir) {
        try (Stream<Path> files = Files.walk(dir.toPath())) {
            return files.filter(p -> p.getFileName().toString().startsWith("event")).count();
        } catch (Exception notYet) {
            return 0;
        }
    }
}
