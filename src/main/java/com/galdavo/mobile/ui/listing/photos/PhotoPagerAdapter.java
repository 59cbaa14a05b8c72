/*
 * A pager adapter that shows one full-screen, pinch-zoomable image per model. Each page view is
 * inflated, given the current click listener, loaded from the model's main image URL or given a
 * placeholder, added to the container and then returned. The view itself serves as the page key,
 * which is why isViewFromObject compares identity and destroyItem removes the key object from the
 * container.
 */
package com.galdavo.mobile.ui.listing.photos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import listingres.R;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.Model;
import com.galdavo.mobile.customui.PinchZoomImageView;
import com.galdavo.mobile.util.ImageLoadingTool;
import com.galdavo.mobile.util.StringTool;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends BasePagerAdapter<Model> {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, and the page count follows
     * that list's size.
     */
    private List<Model> models = new ArrayList<>();
    private int selectedIndex = 0;
    private View.OnClickListener clickListener;

    public PhotoPagerAdapter(Context context, List<Model> imageModels) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.models = imageModels;

    }

    /**
     * The page key returned by instantiateItem is the view itself, so the two match only when they
     * are the same object.
     */
    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override public int getCount() {
        return models.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = null;
        // The position is taken modulo the list size. Because getCount equals that size, positions
        // already fall in range, e.g. position 2 of 5 stays 2. A missing main image or URL leaves
        // imageUrl null.
        if (models != null && models.get(position % models.size()).getMainImage() != null && models.get(position % models.size()).getMainImage().getImageUrl() != null) {
            imageUrl = models.get(position % models.size()).getMainImage().getImageUrl();
        }

        View rowView = inflater.inflate(R.layout.full_screen_image_item, container, false);
        PinchZoomImageView image = rowView.findViewById(R.id.full_screen_image);
        // The listener is read when the page is created, so one set later through setClickListener
        // reaches only pages instantiated afterwards.
        image.setOnClickListener(clickListener);
        // A null or empty URL shows the placeholder directly and makes no load request.
        if (StringTool.isEmpty(imageUrl)) {
            image.setImageResource(R.drawable.placeholder_image);
        } else {
            // The progress drawable shows while loading and the placeholder image replaces it if
            // loading fails. The application context is passed rather than the adapter's own.
            ImageLoadingTool.loadImageWithPlaceHolderAndErrorFallback(GaldaVoApplication.getInstance().getApplicationContext(), image, imageUrl,
                    commonres.R.drawable.colored_progress_drawable, R.drawable.placeholder_image);
        }

        // The ViewPager expects instantiateItem to add the page to the container itself. Without
        // this line the page would never be shown.
        container.addView(rowView);

        return rowView;
    }


    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
