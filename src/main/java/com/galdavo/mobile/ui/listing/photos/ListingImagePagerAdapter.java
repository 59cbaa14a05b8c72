package com.galdavo.mobile.ui.listing.photos;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galdavo.mobile.R;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.util.ui.view.image.HPNetworkImageView;
import com.galdavo.mobile.util.ui.view.image.SpinnyPlaceholderImageCombo;
import com.galdavo.mobile.work.listing.ListingImageMetadata;

import java.util.ArrayList;
import java.util.List;

public class ListingImagePagerAdapter extends PagerAdapter {

	private Context context;
	private List<ListingImageMetadata> metadataForImages = new ArrayList<ListingImageMetadata>();
	/**
	 * Keeps the views for the 4 most recently instantiated positions, keyed by pager position, for
	 * isItemReady.
	 */
	private LruCache<Integer, HPNetworkImageView> recentImages = new LruCache<Integer, HPNetworkImageView>(4);
	/**
	 * Page count reported to the pager. With several photos it exceeds the photo count so paging
	 * appears to wrap.
	 */
	private int psuedoCount = 0;
	private View.OnClickListener clickListener;
	private static final int NUM_PHOTO_REPEATS = 20;
	private ImageView.ScaleType finalScaleType = ImageView.ScaleType.CENTER_CROP;

	public ListingImagePagerAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Appends to the existing metadata rather than replacing it. For example, 3 photos give 60
	 * pages, while a single photo gives 1 page and cannot be swiped.
	 */
	public void offerImageMetadata(List<ListingImageMetadata> metadata) {
		metadataForImages.addAll(metadata);
		// if there are no photos, we want our index to sit at zero. Otherwise,
		// 20 times should be plenty to give the illusion of fly wheeling.
		if (metadataForImages.isEmpty()) {
			psuedoCount = 0;
		} else if (metadataForImages.size() == 1){
			psuedoCount = 1;
		} else {
			psuedoCount = metadataForImages.size() * NUM_PHOTO_REPEATS;
		}
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SpinnyPlaceholderImageCombo combo = new SpinnyPlaceholderImageCombo(context, null);
		HPNetworkImageView networkImageView = new HPNetworkImageView(context, null);
		networkImageView.setPlaceholderImageResource(R.drawable.transparent_drawable);
		// default to fitting the image to the center of the view
		networkImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		networkImageView.setFinalScaleType(finalScaleType);
		combo.designateImageView(networkImageView);
		// Positions past the photo count wrap around: with 3 photos, position 7 shows photo 1.
		ListingImageMetadata metadata = metadataForImages.get(position % metadataForImages.size());
		networkImageView.setImageUrl(metadata.getLargeUrl(), GaldaVoServices.getImageLoader());
		networkImageView.setOnClickListener(clickListener);
		container.addView(combo);
		// Caches the image view rather than the combo that is returned and added to the container.
		recentImages.put(position, networkImageView);
		return combo;
	}
	
	/**
	 * Positions no longer in the 4-entry cache count as ready.
	 */
	public boolean isItemReady(int position) {
		HPNetworkImageView recentImage = recentImages.get(position);
		if (recentImage == null){
			// no image == no necessary breath 
			return true;
		}
		return recentImage.isFinishedLoading();
	}
	@Override
	public int getCount() {
		return psuedoCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the added view itself, so an identity check is enough.
		return view == object;
	}


	@Override
	public void destroyItem(View container, int position, Object object) {
		// this pagerAdapter doesn't go anywhere, no position worries for the
		// circular
		((ViewPager) container).removeView((View)object);
	}
	
	/**
	 * @param clickListener associates a click listener for all images
	 */
	public void designateOnClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public void setFinalScaleType(ImageView.ScaleType finalScaleType) {
		this.finalScaleType = finalScaleType;
	}

	/**
	 * Records the latest page selected.
	 */
	public static class CountingOnPageChangeListener implements ViewPager.OnPageChangeListener {

		int pageSelected;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// no-op, but must be overridden
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// no-op, but must be overridden
		}

		@Override
		public void onPageSelected(int pageSelected) {
			this.pageSelected = pageSelected;
		}

		public int getPageSelected() {
			return pageSelected;
		}
	}
	
}
