/*
 * Binds one channel per position to a RelatedItemViewHolder inflated from row_related_item. The
 * list is held by reference, not copied, so the caller's later changes show after a notify call.
 */
package com.google.android.exoplayer2.ui.adapter.phone_tablet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.view_holders.RelatedItemViewHolder;

import java.util.ArrayList;

/**
 * Horizontal row of channels on the home screen; a click on a card plays its channel.
 */
public class HomeChannelAdapter extends RecyclerView.Adapter<RelatedItemViewHolder> {

    private ArrayList<Channel> dataList;
    private Context mContext;

    public HomeChannelAdapter(Context context, ArrayList<Channel> channels) {
        this.dataList = channels;
        this.mContext = context;
    }

    @Override
    public RelatedItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_related_item, viewGroup, false);
        return new RelatedItemViewHolder(mContext, itemView);
    }

    @Override
    public void onBindViewHolder(RelatedItemViewHolder holder, int position) {
        holder.onBind(dataList.get(position), null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the constructor may be given null.
        return dataList != null ? dataList.size() : 0;
    }
}
