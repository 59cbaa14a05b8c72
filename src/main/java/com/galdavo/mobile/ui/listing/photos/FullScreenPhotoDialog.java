/*
 * Full-screen swipeable viewer for a listing's photos, opened at a given image index. onCreate
 * reads the parcelable listing and index from the arguments and fills a ListingImagePagerAdapter.
 * onCreateView wires the pager and then calls showUI, which fades the close button in and
 * schedules hideUIRunnable to fade it out after TIME_TO_SHOW_UI. Tapping a photo either brings the
 * button back or restarts that countdown. The uiHidden flag and the single Handler are shared by
 * the click listener, the runnable and showUI.
 */
package com.galdavo.mobile.ui.listing.photos;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdavo.mobile.R;
import com.galdavo.mobile.listing.ListingView;
import com.galdavo.mobile.util.PixelDensityTool;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;

public class FullScreenPhotoDialog extends DialogFragment {
	
	/**
	 * Delay in milliseconds before the close button fades out: 1500 ms, or 1.5 seconds.
	 */
	private static final long TIME_TO_SHOW_UI = 1500;
	
	RelativeLayout fullScreenPhotoDialogView;
	CustomFontButton closeButton;
	ViewPager photoPager;
	ListingImagePagerAdapter photoPagerAdapter;
	ListingImagePagerAdapter.CountingOnPageChangeListener photoPageCounter = new ListingImagePagerAdapter.CountingOnPageChangeListener();
	private Animation slowFadeOut, quickFadeIn;

	private ListingView listingView;
	private int imageIndex; 
	/**
	 * True once hideUIRunnable has run; showUI sets it back to false.
	 */
	private boolean uiHidden = false;
	private Runnable hideUIRunnable;
	private Handler hideUIHandler = new Handler();
	
	public static FullScreenPhotoDialog newInstance(ListingView listingView, int imageIndex) {
		FullScreenPhotoDialog f = new FullScreenPhotoDialog();
		Bundle args = new Bundle();
		args.putParcelable("listingView", listingView);
		args.putInt("imageIndex", imageIndex);
		f.setArguments(args);
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = new Dialog(getActivity(), R.style.Theme_Holo_Translucent);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window fills the whole screen in both directions.
		d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		d.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		return d;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance always sets these arguments, but the listing itself may be null, which
		// leaves the adapter with no images and a page count of zero.
		listingView = (ListingView) getArguments().getParcelable("listingView");
		imageIndex = getArguments().getInt("imageIndex");
		photoPagerAdapter = new ListingImagePagerAdapter(getActivity());
		// FIT_CENTER shows each whole photo, instead of the adapter's default CENTER_CROP.
		photoPagerAdapter.setFinalScaleType(ImageView.ScaleType.FIT_CENTER);
		if (listingView != null) {
			photoPagerAdapter.offerImageMetadata(listingView.getImageMetadata());
		}
		slowFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slow_fade_out);
		quickFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.quick_fade_in);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fullscreen_photo_dialog, container, false);
		
		fullScreenPhotoDialogView = (RelativeLayout) v.findViewById(R.id.fullscreen_photo_dialog_view);
		
		closeButton = (CustomFontButton) v.findViewById(R.id.fullscreen_photo_dialog_close_button);
		photoPager = (ViewPager) v.findViewById(R.id.fullscreen_photo_dialog_image_pager);
		photoPagerAdapter.designateOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while hidden shows the button again; a tap while it is visible only pushes
				// the fade-out back by another 1.5 s.
				if (uiHidden) {
					showUI();
				} else {
					// The runnable field is read only when the tap happens, after it has been
					// assigned further down.
					hideUIHandler.removeCallbacks(hideUIRunnable);
					hideUIHandler.postDelayed(hideUIRunnable, TIME_TO_SHOW_UI);
				}
			}
		});
		photoPager.setAdapter(photoPagerAdapter);
		photoPager.setPageMargin(PixelDensityTool.adjustForScreenDensity(getActivity(), 10));
		photoPager.setOnPageChangeListener(photoPageCounter);
		// The adapter wraps positions modulo the image count, so an index below the count opens
		// that photo in the first cycle of repeats.
		photoPager.setCurrentItem(imageIndex);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
			
		});
		hideUIRunnable = new Runnable() {
			@Override
			public void run() {
				// Only the close button is animated; the pager stays visible.
				closeButton.startAnimation(slowFadeOut);
				uiHidden  = true;
			}
		};
		// Starts the first show-then-hide cycle once hideUIRunnable exists.
		showUI();
		return v;
	}

	public void showUI() {
		uiHidden = false;
		// Any pending hide is removed first, so at most one fade-out is queued.
		hideUIHandler.removeCallbacks(hideUIRunnable);
		closeButton.startAnimation(quickFadeIn);
		hideUIHandler.postDelayed(hideUIRunnable, TIME_TO_SHOW_UI);
	}
	
}
