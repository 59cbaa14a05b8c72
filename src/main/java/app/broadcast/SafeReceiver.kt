package app.broadcast

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base receiver that tracks its own registration, so it is registered as not
 * exported and can be unregistered safely.
 */
abstract class SafeReceiver : BroadcastReceiver() {

    private val registered = AtomicBoolean(false)

    /**
     * Register this receiver for [filter]. Returns the sticky intent, if
     * any, exactly as [Context.registerReceiver] does.
     */
    @SuppressLint("WrongConstant", "UnspecifiedRegisterReceiverFlag")
    fun register(context: Context, filter: IntentFilter): Intent? {
        val sticky = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        }
        // Set only after registerReceiver returns, so a registration that throws leaves the flag
        // false and a later unregister stays a no-op.
        registered.set(true)
        return sticky
    }

    /**
     * Unregister this receiver. Idempotent: unregistering a receiver that was
     * never registered (or already removed) is a no-op.
     */
    fun unregister(context: Context) {
        // compareAndSet lets exactly one of several repeated or concurrent callers reach
        // unregisterReceiver, so the receiver is never unregistered twice.
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(this)
        }
    }

    companion object
}
