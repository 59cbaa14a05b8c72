/*
 * A generic PagerAdapter base that stores the context passed in. It also nests a page-change
 * listener that remembers which page was selected last.
 */
package com.galdavo.mobile.ui.listing.photos;

import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private final Context context;
    private final List<T> items = new ArrayList<>();

    private final int initialPosition = 0;

    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Register it on a ViewPager to track selection. pageSelected starts at 0 and only
     * onPageSelected changes it, so scrolling alone never updates it.
     */
    public static class PageChangeTracker implements ViewPager.OnPageChangeListener {
        int pageSelected;

        public int getPageSelected() {
            return pageSelected;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            pageSelected = position;
        }
    }
}
