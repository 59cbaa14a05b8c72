package ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** a view that has a fixed size based on its valid minimum bounds; {@link #draw} is a no-op. */
@Deprecated
public class FixedSizeView extends View {

  public FixedSizeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Never calls super.draw, hence the lint suppression. Nothing is painted, not even the
   * background.
   */
  @Override
  @Deprecated
  @SuppressLint("MissingSuperCall")
  public void draw(Canvas canvas) {}

  @Override
  @Deprecated
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(
        measureDimension(getSuggestedMinimumWidth(), widthMeasureSpec),
        measureDimension(getSuggestedMinimumHeight(), heightMeasureSpec));
  }

  /**
   * Unlike View.getDefaultSize, AT_MOST yields the smaller of the minimum and the limit, so the
   * view stays at its minimum rather than filling the space.
   */
  private static int measureDimension(int size, int spec) {
    final int specMode = MeasureSpec.getMode(spec);
    final int specSize = MeasureSpec.getSize(spec);
    switch (specMode) {
      case MeasureSpec.UNSPECIFIED:
        // Parent says we can be as big as we want. Just don't be larger
        // than max size imposed on ourselves.
        return size;

      case MeasureSpec.AT_MOST:
        // Parent says we can be as big as we want, up to specSize.
        // Don't be larger than specSize, and don't be larger than
        // the max size imposed on ourselves.
        return Math.min(size, specSize);

      case MeasureSpec.EXACTLY:
        // No choice. Do what we are told.
        return specSize;

      default:
        return size;
    }
  }
}
