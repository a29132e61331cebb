/*
 * newInstance keeps the given sliders, and onCreateView hands them to a ViewPager through the
 * inner SliderAdapter, which inflates one row_slider page per slider with its title and a
 * Picasso-loaded banner. The adapter reads the enclosing fragment's mSliders on every call, so it
 * always sees the list the fragment currently holds.
 */
package com.google.android.exoplayer2.ui.fragment.phone_tablet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.constants.ApiConstants;
import com.google.android.exoplayer2.ui.models.SliderModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages of banner images, each with its slider's title. A null or empty list shows nothing.
 */
public class SliderFragment extends Fragment {

    /**
     * Starts as an empty list rather than null, so getCount and isEmpty never meet null.
     */
    private ArrayList<SliderModel> mSliders = new ArrayList<>();

    public static SliderFragment newInstance(ArrayList<SliderModel> sliders) {
        SliderFragment fragment = new SliderFragment();
        // A null argument keeps the empty default; a non-null list is held by reference.
        if (sliders != null) {
            fragment.mSliders = sliders;
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slider, container, false);
        ViewPager pager = rootView.findViewById(R.id.slider_pager);
        pager.setAdapter(new SliderAdapter());
        // The pager is built even for an empty list; GONE hides it and frees its layout space.
        rootView.setVisibility(mSliders.isEmpty() ? View.GONE : View.VISIBLE);
        return rootView;
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SliderModel slider = mSliders.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.row_slider, container, false);
            ((TextView) page.findViewById(R.id.title)).setText(slider.getTitle());
            // The image field holds only a name, so BANNER_URL is prepended, e.g. BANNER_URL +
            // "a.jpg"; the iptv placeholder shows until the image arrives.
            Picasso.with(container.getContext()).load(ApiConstants.BANNER_URL + slider.getImage())
                    .placeholder(R.mipmap.iptv).into((ImageView) page.findViewById(R.id.image));
            // The PagerAdapter contract requires instantiateItem to attach the page itself, since
            // inflate was called with attachToRoot false.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the same view instantiateItem added.
            container.removeView((View) object);
        }
    }
}
