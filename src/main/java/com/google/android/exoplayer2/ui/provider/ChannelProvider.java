/*
 * Keeps the loaded channels and the live and movie category lists in static fields and answers
 * lookups, searches, newest-first lists, related groups and next/previous navigation over them.
 * The setters must run first: getChannelById, getNextChannel and getPreviousChannel iterate the
 * flat channel list, while the category lookups, latest lists and groups iterate both category
 * lists, and a null list throws. Returned objects are the stored ones, so changing a returned
 * Category changes the shared data.
 */
package com.google.android.exoplayer2.ui.provider;

import com.google.android.exoplayer2.ui.helper.CustomComparator;
import com.google.android.exoplayer2.ui.models.Category;
import com.google.android.exoplayer2.ui.models.CategoryGroup;
import com.google.android.exoplayer2.ui.models.CategoryType;
import com.google.android.exoplayer2.ui.models.CategoryTypeEnum;
import com.google.android.exoplayer2.ui.models.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelProvider {

    private static CategoryType categoryTypes;

    private static List<Category> liveCategories;

    private static List<Category> movieCategories;

    private static List<Channel> channels;

    public static void setCategoryTypes(CategoryType categoryTypes) {
        ChannelProvider.categoryTypes = categoryTypes;
    }

    public static void setLiveCategories(List<Category> liveCategories) {
        ChannelProvider.liveCategories = liveCategories;
    }

    public static List<Category> getLiveCategories() {
        return liveCategories;
    }

    public static void setMovieCategories(List<Category> movieCategories) {
        ChannelProvider.movieCategories = movieCategories;
    }

    public static List<Category> getMovieCategories() {
        return movieCategories;
    }

    public static void setChannels(List<Channel> channels) {
        ChannelProvider.channels = channels;
    }

    public static List<Channel> getChannels() {
        return channels;
    }

    public static List<Category> getSearchedCategories(String query, List<Category> categories) {
        List<Category> searchedCategories = new ArrayList<>();
        // A null query returns the given list itself; otherwise a new list keeps categories whose
        // name contains the query ignoring case, e.g. "sport" matches "UK Sports".
        if (query != null) {
            for (Category c : categories) {
                if (c.getCategoryName().toLowerCase().contains(query.toLowerCase())) {
                    searchedCategories.add(c);
                }
            }
            categories = searchedCategories;
        }
        return categories;
    }

    public static List<Channel> getSearchedChannels(String query, List<Channel> channels) {
        List<Channel> searchedChannels = new ArrayList<>();
        // Same rule as the category search, applied to channel names.
        if (query != null) {
            for (Channel c : channels) {
                if (c.getName().toLowerCase().contains(query.toLowerCase())) {
                    searchedChannels.add(c);
                }
            }
            channels = searchedChannels;
        }
        return channels;
    }

    /**
     * Linear search by stream id; returns null when nothing matches, including for a null id,
     * since equals(null) is false.
     */
    public static Channel getChannelById(String id) {
        for (Channel channel : channels) {
            if (channel.getStreamId().equals(id)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Live categories are searched before movie ones, so an id present in both resolves to the
     * live category; null when neither matches.
     */
    public static Category getCategoryById(String id) {
        for (Category category : liveCategories) {
            if (category.getCategoryId().equals(id)) {
                return category;
            }
        }
        for (Category category : movieCategories) {
            if (category.getCategoryId().equals(id)) {
                return category;
            }
        }

        return null;
    }

    /**
     * Works on a copy so the caller's list is untouched, and removes only the first channel whose
     * stream id matches; e.g. ids [1, 2, 2] with id 2 gives [1, 2].
     */
    public static ArrayList<Channel> getChannelsExcept(String id, ArrayList<Channel> channels) {
        Channel channelToRemove = null;
        ArrayList<Channel> relatedChannels = new ArrayList<>(channels);

        for (Channel c : relatedChannels) {
            if (c.getStreamId().equals(id)) {
                channelToRemove = c;
                break;
            }
        }
        if (channelToRemove != null)
            relatedChannels.remove(channelToRemove);
        return relatedChannels;
    }

    /**
     * Gathers every channel of every movie category, sorts newest first and returns at most 20 in
     * a new list; a channel listed under two categories appears twice, and a category with a null
     * channel list throws.
     */
    public static ArrayList<Channel> getLatestMovieChannels() {
        List<Channel> sortedChannels = new ArrayList<>();

        for (Category cat : movieCategories) {
            for (Channel channel : cat.getChannels()) {
                sortedChannels.add(channel);
            }
        }

        // Collections.sort is stable, so channels with equal added times keep their category
        // order.
        Collections.sort(sortedChannels, new CustomComparator());

        return (sortedChannels.size() > 20) ? new ArrayList<>(sortedChannels.subList(0, 20)) : new ArrayList<>(sortedChannels);
    }

    /**
     * Same steps as the movie version, over the live categories.
     */
    public static ArrayList<Channel> getLatestLiveChannels() {
        List<Channel> sortedChannels = new ArrayList<>();

        for (Category cat : liveCategories) {
            for (Channel channel : cat.getChannels()) {
                sortedChannels.add(channel);
            }
        }

        Collections.sort(sortedChannels, new CustomComparator());

        return (sortedChannels.size() > 20) ? new ArrayList<>(sortedChannels.subList(0, 20)) : new ArrayList<>(sortedChannels);
    }

    /**
     * For a non-null channel, builds one group per category holding that category's channels minus
     * the given channel. Movie categories come first when the channel's category is found and is
     * not live; otherwise, also when no category is found, live categories come first. A null
     * channel gives an empty list.
     */
    public static ArrayList<CategoryGroup> getCategoryGroups(Channel channel) {
        ArrayList<CategoryGroup> categoryGroups = new ArrayList<>();
        if (channel != null) {
            Category category = getCategoryById(channel.getCategoryId());
            if (category != null && category.getCategoryType() != CategoryTypeEnum.live) {
                for (Category c : movieCategories) {
                    // The cast needs each category's channel list to be an ArrayList, which
                    // organizeChannels supplies for categories whose list started null; any other
                    // List type throws ClassCastException.
                    CategoryGroup item = new CategoryGroup(c.getCategoryName(), getChannelsExcept(channel.getStreamId(), (ArrayList<Channel>) c.getChannels()));
                    categoryGroups.add(item);

                }
                for (Category c : liveCategories) {
                    CategoryGroup item = new CategoryGroup(c.getCategoryName(), getChannelsExcept(channel.getStreamId(), (ArrayList<Channel>) c.getChannels()));
                    categoryGroups.add(item);
                }

            } else {
                for (Category c : liveCategories) {
                    CategoryGroup item = new CategoryGroup(c.getCategoryName(), getChannelsExcept(channel.getStreamId(), (ArrayList<Channel>) c.getChannels()));
                    categoryGroups.add(item);
                }
                for (Category c : movieCategories) {
                    CategoryGroup item = new CategoryGroup(c.getCategoryName(), getChannelsExcept(channel.getStreamId(), (ArrayList<Channel>) c.getChannels()));
                    categoryGroups.add(item);

                }


            }
        }
        return categoryGroups;

    }

    /**
     * Exact, case-sensitive name match, live categories before movie ones; null when neither
     * matches.
     */
    public static Category getCategoryByName(String name) {
        for (Category category : liveCategories) {
            if (category.getCategoryName().equals(name)) {
                return category;
            }
        }
        for (Category category : movieCategories) {
            if (category.getCategoryName().equals(name)) {
                return category;
            }
        }

        return null;
    }

    /**
     * Finds the channel's position by stream id in the flat list and returns the one after it,
     * wrapping from last to first; e.g. with 3 channels, index 2 gives index 0, and a one-channel
     * list returns that same channel. Returns null when the id is absent.
     */
    public static Channel getNextChannel(Channel channel) {
        Channel next = null;
        int index = 0;
        for (Channel c : channels) {
            if (c.getStreamId().equals(channel.getStreamId())) {
                if (index < channels.size() - 1) {
                    next = channels.get(index + 1);
                } else
                    next = channels.get(0);
                break;
            }
            index++;
        }
        return next;
    }

    /**
     * Mirror of getNextChannel: index 0 wraps to the last channel, e.g. index 0 of 3 gives index
     * 2; null when the id is absent.
     */
    public static Channel getPreviousChannel(Channel channel) {
        Channel prev = null;
        int index = 0;
        for (Channel c : channels) {
            if (c.getStreamId().equals(channel.getStreamId())) {
                if (index > 0) {
                    prev = channels.get(index - 1);
                } else
                    prev = channels.get(channels.size() - 1);
                break;
            }
            index++;
        }
        return prev;
    }

    /**
     * Any type other than live, null included, searches the movie list; returns the zero-based
     * position of the first matching id, or -1.
     */
    public static int getCategoryIndexById(String categoryId, CategoryTypeEnum type) {
        int index = 0;
        List<Category> categories;
        if (type == CategoryTypeEnum.live) {
            categories = liveCategories;
        } else
            categories = movieCategories;

        for (Category c : categories) {
            if (c.getCategoryId().equals(categoryId))
                return index;
            index++;
        }
        return -1;
    }

    /**
     * The position is within the channel's own category list, not the flat list; e.g. the third
     * channel of its category gives 2 even if it is tenth overall. Returns -1 when the channel is
     * unknown or has no category.
     */
    public static int getChannelIndexById(String channelId) {
        Channel channel = getChannelById(channelId);
        if (channel != null && channel.getCategory()!= null) {
            List<Channel> categoryChannels = channel.getCategory().getChannels();
            int index = 0;
            for (Channel c : categoryChannels) {
                if(c.getStreamId().equals(channelId))
                    return index;
                index++;
            }
        }
        return -1;
    }

}
