package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import com.google.android.gms.common.internal.s_2;
import com.google.android.gms.common.internal.w1;

import version.VersionChecks;

import access.PackageManagerAccess;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Process-wide singleton that binds services. Each connection that is not a w1 is stored in
 * bindings, keyed and valued by itself, so unbind can find it later.
 */
public class ServiceBinder {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ServiceBinder instance;

    private static final Object lock = new Object();
    public final ConcurrentHashMap bindings = new ConcurrentHashMap();

    private ServiceBinder() {
        super();
    }

    /**
     * The unlocked first check skips the lock once the instance exists. The second check, under
     * the lock, stops two threads from both creating one.
     */
    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        ServiceBinder current = instance;
        s_2.m(current);
        return current;
    }

    /**
     * Unbinding a connection the platform doesn't know throws. These exceptions are swallowed so
     * stale or repeated unbinds never fail the caller.
     */
    private static void unbindQuietly(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }

    /**
     * Returns false without binding when the target package has flag 0x200000 set. An unknown
     * package falls through and binding is attempted.
     */
    private boolean bindInternal(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, boolean addToBindings, Executor executor) {
        boolean bound;
        ServiceConnection existing;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // packages with flag 0x200000 set are not bound to
                if ((PackageManagerAccess.get(context).getPackageInfo(packageName, 0).flags & 0x200000) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        if (isPlainConnection(connection)) {
            // The connection is recorded before binding, and every failure path below removes it,
            // so the map keeps only connections whose bind succeeded.
            existing = (ServiceConnection) this.bindings.putIfAbsent(connection, connection);
            if (existing != null && connection != existing) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName, intent.getAction());
            }

            try {
                bound = bindServiceCompat(context, intent, connection, flags, executor);
            } catch (Throwable e) {
                // remove(key, value) drops the entry only if it still maps to this same
                // connection. The original exception is then rethrown unchanged.
                this.bindings.remove(connection, connection);
                throw e;
            }

            if (!bound) {
                this.bindings.remove(connection, connection);
                return false;
            }
            return bound;
        }

        return bindServiceCompat(context, intent, connection, flags, executor);
    }

    private static boolean isPlainConnection(ServiceConnection connection) {
        return !(connection instanceof w1);
    }

    private static final boolean bindServiceCompat(Context context, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        if (executor == null) {
            executor = null;
        }

        // The executor overload is used only when VersionChecks.isAtLeastO() holds and an executor
        // is given. Otherwise the classic overload runs and delivers callbacks on the main thread.
        if (VersionChecks.isAtLeastO() && executor != null) {
            return context.bindService(intent, flags, executor, connection);
        }

        return context.bindService(intent, connection, flags);
    }

    @com.google.errorprone.annotations.ResultIgnorabilityUnspecified
    public boolean bind(Context context, Intent intent, ServiceConnection connection, int flags) {
        // The context's class name serves as callerName.
        return bindInternal(context, context.getClass().getName(), intent, connection, flags, true, null);
    }

    public void unbind(Context context, ServiceConnection connection) {
        // A tracked connection is unbound through its stored instance and leaves the map even if
        // unbinding throws. Any other connection is unbound directly.
        if (isPlainConnection(connection) && this.bindings.containsKey(connection)) {
            try {
                ServiceBinder.unbindQuietly(context, (ServiceConnection) this.bindings.get(connection));
            } finally {
                this.bindings.remove(connection);
            }
            return;
        }

        ServiceBinder.unbindQuietly(context, connection);
    }

    @com.google.errorprone.annotations.ResultIgnorabilityUnspecified
    public final boolean bindWithExecutor(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        return bindInternal(context, callerName, intent, connection, 4225, true, executor);
    }
}
