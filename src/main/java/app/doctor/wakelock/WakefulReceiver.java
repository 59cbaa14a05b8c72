/*
 * Starts a service while holding a partial wake lock, and lets the service release it later.
 * startWakefulService tags the intent with an id and stores a lock under that id in a static,
 * synchronized map. completeWakefulIntent reads the id back from the intent and releases and
 * removes the matching lock.
 */
package app.doctor.wakelock;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakefulReceiver extends BroadcastReceiver {
  private static final String INTENT_EXTRA_WAKE_LOCK_ID = "androidx.contentpager.content.wakelockid";

  private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
  /**
   * Starts at 1 so that 0 can mean "no lock" in completeWakefulIntent.
   */
  private static int nextWakeLockId = 1;

  public static ComponentName startWakefulService(Context context, Intent intent) {
    synchronized (wakeLocks) {
      int wakeLockId = nextWakeLockId++;

      // When the counter passes Integer.MAX_VALUE it turns negative and is reset to 1, so ids stay
      // positive.
      if (nextWakeLockId <= 0) {
        nextWakeLockId = 1;
      }

      intent.putExtra(INTENT_EXTRA_WAKE_LOCK_ID, wakeLockId);
      ComponentName serviceName = context.startService(intent);

      // If the service cannot be found, no lock is taken, though the intent already carries the
      // id.
      if (serviceName == null) {
        return null;
      }

      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

      PowerManager.WakeLock wakeLock =
          powerManager.newWakeLock(
              PowerManager.PARTIAL_WAKE_LOCK,
              "androidx.core:wake:" + serviceName.flattenToShortString());

      // Not reference counted, so one release frees the lock. The 60000 ms timeout ends the lock
      // even if completeWakefulIntent is never called.
      wakeLock.setReferenceCounted(false);
      wakeLock.acquire(60000L);
      wakeLocks.put(wakeLockId, wakeLock);

      return serviceName;
    }
  }

  public static boolean completeWakefulIntent(Intent intent) {
    final int wakeLockId = intent.getIntExtra(INTENT_EXTRA_WAKE_LOCK_ID, 0);

    // 0 is the getIntExtra default, meaning the intent was not started here.
    if (wakeLockId == 0) {
      return false;
    }

    synchronized (wakeLocks) {
      PowerManager.WakeLock wakeLock = wakeLocks.get(wakeLockId);

      if (wakeLock == null) {
        // Returns true even with no stored lock, for example on a second call for the same intent
        // after the first removed it.
        return true;
      }

      wakeLock.release();
      wakeLocks.remove(wakeLockId);
    }

    return true;
  }

}
