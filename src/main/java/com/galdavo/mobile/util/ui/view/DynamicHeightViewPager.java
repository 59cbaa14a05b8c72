/*
 * ViewPager whose height follows the page passed to onPageChanged, animating between heights
 * instead of jumping. onMeasure measures that page with unbounded height, applies the minimum
 * height and a ListView item-count multiplier, then either starts the height animation or uses the
 * result directly. The animation writes the layout params on each frame, and its listener
 * callbacks toggle mAnimStarted, which makes onMeasure skip the calculation while a change runs.
 * Touch handling is off, so pages change only through code.
 */
package com.galdavo.mobile.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

public class DynamicHeightViewPager extends ViewPager implements Animation.AnimationListener {
    private final PagerAnimation mAnimation = new PagerAnimation();
    private boolean mAnimStarted = false;
    private long mAnimDuration = 300L;

    private View mCurrentView;
    private boolean useDynamicHeight = true;

    /**
     * Steps linearly from the starting height to the target. With current 200, target 500 and
     * interpolated time 0.5 the height becomes 200 + 150 = 350. At time 1 the exact target is
     * written, so truncation cannot leave it short.
     */
    private class PagerAnimation extends Animation {
        private int targetHeight;
        private int currentHeight;
        private int heightChange;

        void setDimensions(int targetHeight, int currentHeight) {
            this.targetHeight = targetHeight;
            this.currentHeight = currentHeight;
            this.heightChange = targetHeight - currentHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            if (interpolatedTime >= 1) {
                getLayoutParams().height = targetHeight;
            } else {
                int stepHeight = (int) (heightChange * interpolatedTime);
                getLayoutParams().height = currentHeight + stepHeight;
            }
            // requestLayout makes the height written for this frame take effect.
            requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public DynamicHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimation.setAnimationListener(this);
    }

    public DynamicHeightViewPager(Context context) {
        super(context);
        mAnimation.setAnimationListener(this);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mAnimStarted = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        mAnimStarted = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives the pager a valid size even when there is no page or the height
        // logic is skipped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (useDynamicHeight && !mAnimStarted) {
            int mode = MeasureSpec.UNSPECIFIED;
            if (mCurrentView != null) {
                // UNSPECIFIED lets the page report its natural height rather than one limited by
                // the pager.
                mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, mode));
                int h = mCurrentView.getMeasuredHeight();
                if (h < this.getMinimumHeight()) {
                    h = this.getMinimumHeight();
                }
                // The height is multiplied by the adapter's item count, so a 60 px measurement
                // with 5 items gives 300 and an empty adapter gives 0.
                if (mCurrentView instanceof ListView) {
                    int listCount = ((ListView) mCurrentView).getAdapter().getCount();
                    h *= listCount;
                } else if (mCurrentView instanceof ViewGroup) {
                    ViewGroup current = (ViewGroup) mCurrentView;

                    // A visible ListView as first child scales the height by its item count
                    if (current.getChildAt(0) != null && current.getChildAt(0) instanceof ListView
                            && current.getChildAt(0).getVisibility() == VISIBLE) {
                        int listCount = ((ListView) current.getChildAt(0)).getAdapter().getCount();
                        h *= listCount;
                    } else {
                        // A group without a visible ListView first child keeps its own measured
                        // height, raised to the minimum.
                        h = Math.max(mCurrentView.getMeasuredHeight(), this.getMinimumHeight());
                    }
                }

                int newHeight = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                // A zero layout height takes the new size at once. Otherwise, a new spec that
                // differs from the incoming one starts an animation from the current layout
                // height, and this pass keeps the incoming spec. Setting mAnimStarted here, and
                // not only in onAnimationStart, stops a measure pass that comes before the start
                // callback from restarting the animation.
                if (getLayoutParams().height != 0 && heightMeasureSpec != newHeight) {
                    mAnimation.setDimensions(h, getLayoutParams().height);
                    mAnimation.setDuration(mAnimDuration);
                    startAnimation(mAnimation);
                    mAnimStarted = true;
                } else {
                    heightMeasureSpec = newHeight;
                }
            }
        }
        // Applies either the unchanged incoming spec or the new exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * mCurrentView is set only here, so no dynamic sizing happens until a caller passes the newly
     * shown page.
     */
    public void onPageChanged(View newView) {
        mCurrentView = newView;
        if (useDynamicHeight) {
            requestLayout();
        }
    }

    /**
     * disable scrolls
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Read when the next animation starts; it does not change one that is already running.
     */
    public void setAnimationDuration(long duration) {
        mAnimDuration = duration;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        mAnimation.setInterpolator(interpolator);
    }

    public void setUseDynamicHeight(boolean useDynamicHeight) {
        this.useDynamicHeight = useDynamicHeight;
    }

}
