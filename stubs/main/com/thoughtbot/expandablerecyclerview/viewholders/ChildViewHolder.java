// Stand-in for thoughtbot's expandable-recyclerview ChildViewHolder (not served by any registry
// here): the view holder of a group's child row.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
