/*
 * Feeds a view pager one page per category in the given list. Each page is a channel-list fragment
 * built from that category's id and the channel id passed in, and each tab title is the category
 * name.
 */
package com.google.android.exoplayer2.ui.adapter.phone_tablet;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.google.android.exoplayer2.ui.fragment.phone_tablet.CategoryItemFragment;
import com.google.android.exoplayer2.ui.models.Category;

import java.util.ArrayList;

public class CategoryFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Category> dataList;
    private String mChannelId;
    private Context mContext;

    public CategoryFragmentAdapter(FragmentManager fm, Context context, ArrayList<Category> dataList, String channelId) {
        super(fm);
        this.dataList = dataList;
        this.mChannelId = channelId;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // the ids are fixed into the fragment's arguments at that point. A null entry yields no
        // fragment.
        Category category = dataList.get(position);
        if (category != null) {
            return CategoryItemFragment.newInstance(category.getCategoryId(), mChannelId);
        }
        return null;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Category category = dataList.get(position);
        if (category != null)
            return category.getCategoryName();
        return null;
    }
}
