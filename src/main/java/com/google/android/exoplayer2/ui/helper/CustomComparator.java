/*
 * Compares channels by added time so that larger values sort first and equal times compare as
 * zero.
 */
package com.google.android.exoplayer2.ui.helper;

import com.google.android.exoplayer2.ui.models.Channel;

import java.util.Comparator;

// Orders channels newest first
public class CustomComparator implements Comparator<Channel> {
    @Override
    public int compare(Channel o1, Channel o2) {
        return (o1.getAddedTimeSpan() < o2.getAddedTimeSpan() ? 1
                : (o1.getAddedTimeSpan() > o2.getAddedTimeSpan() ? -1 : 0));
    }
}
