/*
 * Supplies a ViewPager with pages from a fixed list of prebuilt views. A page's view is added to
 * the container when it is instantiated and removed when it is destroyed. The view itself is the
 * page key, so isViewFromObject only needs an identity check.
 */
package com.sm.calendar.base.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ContentPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public ContentPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    /**
     * Keeps the PagerAdapter default, under which existing pages count as unchanged after a
     * data-set change.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
