/*
 * Pages a fixed list of fragments, with tab titles added in pairs through addFragment. When the
 * pager reports a new primary page, the adapter passes that fragment's root view to the pager's
 * onPageChanged. setPrimaryItem casts its container to DynamicHeightViewPager, so this adapter
 * works only with that pager.
 */
package com.galdavo.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdavo.mobile.util.ui.view.DynamicHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * -1 means no page has been reported yet, so the first setPrimaryItem call always goes ahead.
     */
    private int currentPosition = -1;
    private Context context;
    private View currentView;

    public TabFragmentAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem is called again and again for the same page. This check reports only a
        // change of page.
        if (position != currentPosition) {
            Fragment fragment = (Fragment) object;
            DynamicHeightViewPager pager = (DynamicHeightViewPager) container;
            // If the fragment's view is not created yet, currentPosition stays as it was. A later
            // call for the same position then tries again.
            if (fragment.getView() != null) {
                currentPosition = position;
                currentView = fragment.getView();
                pager.onPageChanged(fragment.getView());
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The two lists grow together, so getPageTitle(i) returns the title added with fragment i.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
