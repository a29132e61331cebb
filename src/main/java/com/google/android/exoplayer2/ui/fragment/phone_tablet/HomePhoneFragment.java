/*
 * Builds the phone home screen: a slider fragment at the top and two horizontal lists, latest live
 * channels and latest movies, all read from providers. onCreateView finds the views, runs the
 * three init steps and then setResult. setResult must come last because it attaches adapters to
 * the RecyclerViews and lists that the init steps fill in.
 */
package com.google.android.exoplayer2.ui.fragment.phone_tablet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.SliderProvider;
import com.google.android.exoplayer2.ui.adapter.phone_tablet.HomeChannelAdapter;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.models.SliderModel;
import com.google.android.exoplayer2.ui.provider.ChannelProvider;
import com.google.android.exoplayer2.ui.utils.ItemOffsetDecoration;

import java.util.ArrayList;

public class HomePhoneFragment extends Fragment {

    /*****
     *  Sliders ArrayList
     */
    ArrayList<SliderModel> mSliderList;
    /*****
     *  LATEST LIVE
     */
    ArrayList<Channel> mLatestLiveList;      // Latest Channels ArrayList
    RecyclerView mLatestLiveView;            // Latest Channels RecyclerView

    HomeChannelAdapter mLatestLiveAdapter;

    ProgressBar mProgressBar;

    /**
     * This is the activity's support fragment manager, not this fragment's child manager, so the
     * slider fragment is added to the activity.
     */
    private FragmentManager fragmentManager;
    ScrollView mScrollView;

    ArrayList<Channel> mLatestMovieList;      // Latest Movies ArrayList
    HomeChannelAdapter mLatestMovieAdapter;
    RecyclerView mLatestMovieView;            // Latest Movies RecyclerView

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_phone_home, container, false);

        mScrollView = rootView.findViewById(R.id.scrollView);
        mProgressBar = rootView.findViewById(R.id.progressBar);

        fragmentManager = getActivity().getSupportFragmentManager();

        /**
         * Sliders
         */
        initSlidersUi(rootView);

        /**
         * Latest Live
         */
        initLiveUi(rootView);

        /**
         * Latest Movie
         */
        initMovieUi(rootView);

        /*****
         *  Set all lists
         */
        setResult();

        return rootView;
    }

    /*****
     *  FUNCTION TO SET SLIDERS
     */
    private void initSlidersUi(View rootView) {

        mSliderList = SliderProvider.getSliders();
        // Fragment Slider
        SliderFragment sliderFragment = SliderFragment.newInstance(mSliderList);
        // Replace swaps out any fragment already in the slider container, so running this again
        // does not stack sliders. Allowing state loss avoids an exception when the activity's
        // state was already saved, at the cost of the change possibly being lost on restore.
        fragmentManager.beginTransaction()
                .replace(R.id.ContainerSlider, sliderFragment)
                .commitAllowingStateLoss();

    }

    /*****
     *  FUNCTION TO SET LATEST LIVE
     */
    private void initLiveUi(View rootView) {
        mLatestLiveView = rootView.findViewById(R.id.rv_latest_live);
        mLatestLiveList = ChannelProvider.getLatestLiveChannels();

        mSliderList = new ArrayList<>();

        mLatestLiveView.setHasFixedSize(false);
        // Nested scrolling is off, so this list doesn't take part in nested scrolling with the
        // enclosing vertical ScrollView. It scrolls only sideways, through its horizontal layout
        // manager.
        mLatestLiveView.setNestedScrollingEnabled(false);

        // use a linear layout manager
        mLatestLiveView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // add item SpaceDecoration
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        mLatestLiveView.addItemDecoration(itemDecoration);
    }

    private void initMovieUi(View rootView) {
        mLatestMovieView = rootView.findViewById(R.id.rv_latest_movie);
        mLatestMovieList = ChannelProvider.getLatestMovieChannels();

        // Same setup as the live list: variable size, no nested scrolling, a horizontal
        // LinearLayoutManager and the item_offset spacing.
        mLatestMovieView.setHasFixedSize(false);
        mLatestMovieView.setNestedScrollingEnabled(false);
        mLatestMovieView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // add item SpaceDecoration
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getActivity(), R.dimen.item_offset);
        mLatestMovieView.addItemDecoration(itemDecoration);
    }


    /**
     * set Lists content movies
     */
    private void setResult() {

        // Latest Channels
        mLatestLiveAdapter = new HomeChannelAdapter(getActivity(), mLatestLiveList);
        // Each list gets its own adapter over the list loaded in its init step. A RecyclerView
        // with no adapter shows nothing, so the lists stay empty until this runs.
        mLatestLiveView.setAdapter(mLatestLiveAdapter);

        mLatestMovieAdapter = new HomeChannelAdapter(getActivity(), mLatestMovieList);
        mLatestMovieView.setAdapter(mLatestMovieAdapter);
    }


    /**
     * function to display a Toast message
     *
     * @param msg is the message to show
     */
    public void showToast(String msg) {
        // Shows the message for the long toast duration, using the hosting activity as context.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

}
