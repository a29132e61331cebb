/*
 * Builds a vertical list of the channels in one category for a pager page. The category id and
 * current channel id travel in the fragment's arguments, which newInstance sets and onCreate reads
 * back. onCreateView looks up the category in ChannelProvider and hands its channels to a
 * PlaybackChannelAdapter. It then scrolls toward the current channel and shows a not-found layout
 * when there is nothing to list.
 */
package com.google.android.exoplayer2.ui.fragment.phone_tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.ui.MyApplication;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.adapter.phone_tablet.PlaybackChannelAdapter;
import com.google.android.exoplayer2.ui.models.Category;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.provider.ChannelProvider;
import com.google.android.exoplayer2.ui.utils.ItemOffsetDecoration;

import java.util.ArrayList;

/**
 * Displays the channels of one category.
 */
public class CategoryItemFragment extends Fragment {

    public static final String ID_CATEGORY = "id_category";
    /**
     * The channel id is stored under this key, whose value differs from the constant's name.
     * Reading and writing both go through the constant, so they stay in step.
     */
    public static final String ID_CHANNEL = "id_bundle";

    PlaybackChannelAdapter channelsAdapter;
    LinearLayout mLyNotfound;

    String mCategoryId;
    String mChannelId;
    boolean mIsTvOrXLargeScreen;

    /**
     * Create a new instance of CategoryItemFragment for the given
     * category and current channel.
     */
    public static CategoryItemFragment newInstance(String categoryId, String channelId) {
        CategoryItemFragment f = new CategoryItemFragment();

        // Supply the category and channel ids as arguments.
        Bundle args = new Bundle();
        args.putString(ID_CATEGORY, categoryId);
        args.putString(ID_CHANNEL, channelId);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsTvOrXLargeScreen = MyApplication.isTvOrLargeScreen(getActivity());
        // Both ids fall back to null when the fragment was created without arguments, for example
        // not through newInstance.
        mCategoryId = getArguments() != null ? getArguments().getString(ID_CATEGORY) : null;
        mChannelId = getArguments() != null ? getArguments().getString(ID_CHANNEL) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.category_item_fragment, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.rv_related_channels);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // add item SpaceDecoration
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        mLyNotfound = v.findViewById(R.id.lyt_not_found);
        Category category = ChannelProvider.getCategoryById(mCategoryId);
        if (category != null) {
            ArrayList<Channel> contentList = (ArrayList<Channel>) category.getChannels();
            // When the category is unknown, no adapter is created here. The empty-state check
            // below treats a missing adapter the same as an empty category.
            channelsAdapter = new PlaybackChannelAdapter(getActivity(), recyclerView, contentList, mChannelId);
        }

        // specify an adapter
        recyclerView.setAdapter(channelsAdapter);
        if (mIsTvOrXLargeScreen) {
            // On TV or extra-large screens the list itself takes focus, so the key listener the
            // adapter sets on attach receives D-pad events.
            recyclerView.setFocusable(true);
        }

        // The index comes from ChannelProvider for the channel id. When it is negative, meaning
        // not found, the list scrolls to the top instead.
        int channelIndex = ChannelProvider.getChannelIndexById(mChannelId);
        if (channelIndex >= 0) {
            recyclerView.smoothScrollToPosition(channelIndex);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }

        if (channelsAdapter == null || channelsAdapter.getItemCount() == 0) {
            mLyNotfound.setVisibility(View.VISIBLE);
        } else {
            mLyNotfound.setVisibility(View.GONE);
        }

        return v;
    }
}
