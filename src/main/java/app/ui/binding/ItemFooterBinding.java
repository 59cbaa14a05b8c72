package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/** Binding of the item form's footer include; the form reads only its root. */
public final class ItemFooterBinding {
  @NonNull
  private final View rootView;

  private ItemFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterBinding bind(@NonNull View rootView) {
    return new ItemFooterBinding(rootView);
  }
}
