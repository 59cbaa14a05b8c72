/*
 * Morphs a button between a wide text button and a small round icon by animating its layout width
 * and height, and in one transition its background corner radius. Each morph runs only while
 * mState is IDLE, switches it to PROGRESS, and its end listener switches it back, so a morph call
 * made while another is running is ignored. The size fields are converted from dp once, when the
 * view is constructed. resetFABtoButton applies the expanded size at once without animating, and
 * setIcon centres the icon after the view has its new width.
 */
package com.galdavo.mobile.util.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.galdavo.mobile.customui.CustomFontButton;

import java.util.ArrayList;

import app.resources4.CommonDrawables;

import app.res.DrawableIds;

import logging.Logger;

public class AnimateContactButton extends CustomFontButton {

	/**
	 * Each size is the matching constant times the system display density, so at density 2.0 a
	 * collapsed width of 60 becomes 120 px. These initializers run after the superclass
	 * constructor and before init, and the static constants they read are already set.
	 */
	int collapsedWidth = dpToPx(MORPH_COLLAPSED_WIDTH_IN_PIXELS);
	int collapsedHeight = dpToPx(MORPH_COLLAPSED_HEIGHT_IN_PIXELS);
	int expandedWidth = dpToPx(MORPH_EXPANDED_WIDTH_IN_PIXELS);
	int expandedHeight = dpToPx(MORPH_EXPANDED_HEIGHT_IN_PIXELS);
	int defaultDimension = dpToPx(DEFAULT_PIXELS);

	/**
	 * Set true when a morph starts and false in its end listener; the morph methods decide whether
	 * to run by testing mState.
	 */
	boolean mIsMorphingInProgress;

	Context context;

	private enum State {
		PROGRESS, IDLE
	}

	public AnimateContactButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	Drawable backgroundDrawable;
	State mState;

	/**
	 * Installs the shared button background, which the cornerRadius animation in morphButtonToFAB
	 * later modifies, and starts in IDLE so the first morph call is accepted.
	 */
	private void init(Context context) {
		Drawable actionButtonDrawable = ContextCompat.getDrawable(context, CommonDrawables.BUTTON_BACKGROUND);
		backgroundDrawable = actionButtonDrawable;

		Logger.debug("MORP", "MORP-CW" + collapsedWidth);
		Logger.debug("MORP", "MORP-CH" + collapsedHeight);
		Logger.debug("MORP", "MORP-EW" + expandedWidth);
		Logger.debug("MORP", "MORP-EH" + expandedHeight);

		setBackground(backgroundDrawable);

		mIsMorphingInProgress = false;
		mState = State.IDLE;

	}

	public static final int MORPH_COLLAPSED_WIDTH_IN_PIXELS = 60;
	public static final int MORPH_COLLAPSED_HEIGHT_IN_PIXELS = 60;
	public static final int MORPH_EXPANDED_WIDTH_IN_PIXELS = 350;
	public static final int MORPH_EXPANDED_HEIGHT_IN_PIXELS = 50;
	public static final int DEFAULT_PIXELS = 30;

	/**
	 * Uses the system density, not this view's context, and the int cast truncates, so 25 at
	 * density 1.5 gives 37.
	 */
	public static int dpToPx(final int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Shrinks from expanded to collapsed size over 300 ms, clearing the text first and rounding
	 * the corners, then shows the contact icon once finished.
	 */
	public void morphButtonToFAB() {

		if (mState == State.IDLE) {

			setVisibility(VISIBLE);

			// The start values assume the view is at expanded size; any other current size jumps
			// to these values on the first frame.
			int initialWidth = expandedWidth;
			int initialHeight = expandedHeight;

			mState = State.PROGRESS;
			mIsMorphingInProgress = true;

			setText(null);

			setClickable(false);

			final int finalWidth = collapsedWidth;
			final int finalHeight = collapsedHeight;

			// ObjectAnimator finds the background's setCornerRadius(float) setter by the name
			// "cornerRadius", so the background must offer that setter. 1000 px is well past half
			// of a collapsed side, so the ends become fully round.
			ObjectAnimator cornerAnimation = ObjectAnimator.ofFloat(getBackground(), "cornerRadius", 0,
					1000);
			ValueAnimator widthAnimation = ValueAnimator.ofInt(initialWidth, finalWidth);
			// Each frame writes the animated value into the existing layout params and re-applies
			// them, which requests a new layout. getLayoutParams must be non-null, so the view
			// needs a parent.
			widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.width = val;
					setLayoutParams(layoutParams);
				}
			});

			ValueAnimator marginAnimation = ValueAnimator.ofInt(initialHeight, finalHeight);
			marginAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.height = val;
					setLayoutParams(layoutParams);
				}
			});
			AnimatorSet animatorSet = new AnimatorSet();
			// A duration set on the AnimatorSet applies to every child animator, so the width,
			// height and corner animations all finish together.
			animatorSet.setDuration(300);

			ArrayList<Animator> animatorList = new ArrayList<Animator>();
			animatorList.add(cornerAnimation);
			animatorList.add(widthAnimation);
			animatorList.add(marginAnimation);
			animatorSet.playTogether(animatorList);

			// The state returns to IDLE only here, so further morph calls stay rejected for the
			// full 300 ms.
			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mIsMorphingInProgress = false;
					// setIcon posts its work, so the icon is placed after the layout that carries
					// the final width.
					setIcon(DrawableIds.CONTACT_ICON);
					mState = State.IDLE;

				}
			});

			animatorSet.start();
		}
	}

	/**
	 * Narrows from expanded width while growing from zero height to collapsed size, so the round
	 * button appears from nothing. Unlike morphButtonToFAB, it leaves the text alone and does not
	 * animate the corners.
	 */
	public void morphCreateFAB() {

		if (mState == State.IDLE) {

			setVisibility(VISIBLE);

			int initialWidth = expandedWidth;
			int initialHeight = 0;
			mState = State.PROGRESS;
			mIsMorphingInProgress = true;

			setClickable(false);

			final int finalWidth = collapsedWidth;
			final int finalHeight = collapsedHeight;

			ValueAnimator widthAnimation = ValueAnimator.ofInt(initialWidth, finalWidth);
			widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.width = val;
					setLayoutParams(layoutParams);
				}
			});

			ValueAnimator marginAnimation = ValueAnimator.ofInt(initialHeight, finalHeight);
			marginAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.height = val;
					setLayoutParams(layoutParams);
				}
			});
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(300);

			ArrayList<Animator> animatorList = new ArrayList<Animator>();
			animatorList.add(widthAnimation);
			animatorList.add(marginAnimation);
			animatorSet.playTogether(animatorList);

			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mIsMorphingInProgress = false;
					setIcon(DrawableIds.CONTACT_ICON);
					mState = State.IDLE;

				}
			});
			animatorSet.start();
		}
	}

	/**
	 * Widens from collapsed to expanded width while the height drops to 0, so the view flattens
	 * out of sight while staying VISIBLE. The icon and padding are removed first so they do not
	 * draw inside the shrinking bounds.
	 */
	public void morphDissolveFAB() {

		if (mState == State.IDLE) {

			setVisibility(VISIBLE);

			int initialWidth = collapsedWidth;
			int initialHeight = collapsedHeight;

			mState = State.PROGRESS;
			mIsMorphingInProgress = true;

			setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			setPadding(0, 0, 0, 0);
			setClickable(false);

			final int finalWidth = expandedWidth;
			final int finalHeight = 0;

			ValueAnimator widthAnimation = ValueAnimator.ofInt(initialWidth, finalWidth);
			widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.width = val;
					setLayoutParams(layoutParams);
				}
			});

			ValueAnimator marginAnimation = ValueAnimator.ofInt(initialHeight, finalHeight);
			marginAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.height = val;
					setLayoutParams(layoutParams);
				}
			});
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(300);

			ArrayList<Animator> animatorList = new ArrayList<Animator>();
			animatorList.add(widthAnimation);
			animatorList.add(marginAnimation);
			animatorSet.playTogether(animatorList);

			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mIsMorphingInProgress = false;
					mState = State.IDLE;

				}
			});
			animatorSet.start();

		}
	}

	/**
	 * Widens from defaultDimension (30 dp) to expanded width at a fixed expanded height. Text,
	 * icon and padding are cleared for the whole animation.
	 */
	public void morphFABToButton(final String textString) {

		if (mState == State.IDLE) {

			int initialWidth = defaultDimension;
			int initialHeight = expandedHeight;

			mState = State.PROGRESS;
			mIsMorphingInProgress = true;

			setText(null);

			setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			setPadding(0, 0, 0, 0);
			setClickable(false);

			final int finalWidth = expandedWidth;
			final int finalHeight = expandedHeight;

			ValueAnimator widthAnimation = ValueAnimator.ofInt(initialWidth, finalWidth);
			widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.width = val;
					setLayoutParams(layoutParams);
				}
			});

			ValueAnimator marginAnimation = ValueAnimator.ofInt(initialHeight, finalHeight);
			marginAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					int val = (Integer) valueAnimator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.height = val;
					setLayoutParams(layoutParams);
				}
			});
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setDuration(300);

			ArrayList<Animator> animatorList = new ArrayList<Animator>();
			animatorList.add(widthAnimation);
			animatorList.add(marginAnimation);
			animatorSet.playTogether(animatorList);

			animatorSet.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mIsMorphingInProgress = false; // set text...
					// The text is posted rather than set here, so it is applied on a later
					// main-thread pass after the final size is in place; textString is final so
					// this closure can capture it.
					post(new Runnable() {
						@Override
						public void run() {
							setText(textString);
						}
					});
					mState = State.IDLE;
				}
			});
			animatorSet.start();
		}

	}

	/**
	 * Jumps straight to expanded size with the given text and does not check mState, so if a morph
	 * is running, that morph's later frames overwrite this size.
	 */
	public void resetFABtoButton(String buttonText) {

		setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		setPadding(0, 0, 0, 0);
		setClickable(false);

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = expandedWidth;
		layoutParams.height = expandedHeight;
		setLayoutParams(layoutParams);

		setText(buttonText);

	}

	/**
	 * Stores the value as given, with no dp conversion, so callers pass pixels; only morphs
	 * started afterwards use it.
	 */
	public void setExpandedWidth(int expandedWidth) {
		this.expandedWidth = expandedWidth;
	}

	/**
	 * Posted so getWidth reflects the laid-out width. The top padding is half the width minus half
	 * the icon's intrinsic width: a width of 180 and an icon of 48 give 90 − 24 = 66, which moves
	 * the top drawable toward the middle of a round button.
	 */
	public void setIcon(final int icon) {
		post(new Runnable() {
			@Override
			public void run() {
				Drawable drawable = getResources().getDrawable(icon);
				int paddingTop = getWidth() / 2 - drawable.getIntrinsicWidth() / 2;
				setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
				setPadding(0, paddingTop, 0, 0);
			}
		});
	}

}
