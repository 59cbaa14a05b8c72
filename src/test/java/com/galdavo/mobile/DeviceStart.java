package com.galdavo.mobile;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner that starts the app as a device does: the manifest's content providers (Firebase's init provider,
 * Picasso's, ...) are created with the Application, in their init order and before its onCreate. Robolectric's own test
 * environment has this step (setInstallContentProviders) but leaves it off; the environment lives in the sandbox's
 * class loader, hence the reflective call.
 */
public class DeviceStart extends RobolectricTestRunner {
    public DeviceStart(Class<?> testClass) throws InitializationError {
        super(testClass);
        // and, as a device does, a bindService to a service of the manifest creates and binds that service (Firebase
        // Sessions' client binds to its SessionLifecycleService; with Robolectric's default empty binding it throws on a
        // background thread and Crashlytics' handler then exits the process)
        System.setProperty("robolectric.bindRealServices", "true");
        // and, as Android's runtime does, a default handler for uncaught exceptions is set before the app starts:
        // Crashlytics wraps it, and without one calls System.exit, which waits forever when it comes from a shutdown hook
        // (Datadog's) of a JVM already exiting. This one reports the exception as the JVM's own default does.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
