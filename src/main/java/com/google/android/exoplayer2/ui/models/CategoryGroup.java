/*
 * Passes a title and channel list to the expandable-list library's group class, so channels can
 * show under a collapsible heading.
 */
package com.google.android.exoplayer2.ui.models;

import android.annotation.SuppressLint;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

@SuppressLint("ParcelCreator")
public class CategoryGroup extends ExpandableGroup<Channel> {

    public CategoryGroup(String title, List<Channel> items) {
        super(title, items);
    }
}
