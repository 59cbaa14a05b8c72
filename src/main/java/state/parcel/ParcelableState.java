package state.parcel;

import android.os.Parcelable;

/**
 * Supports getting and setting a {@link Parcelable} state.
 */
public interface ParcelableState {
  /**
   * Pairs with getState. This interface sets no rule for null states.
   */
  void setState(Parcelable state);
  Parcelable getState();
}
