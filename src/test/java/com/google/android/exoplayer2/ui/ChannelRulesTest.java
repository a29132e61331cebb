/*
 * Checks the catalogue rules of ChannelProvider and ChannelHelper against a small catalogue of
 * three live and two movie channels, which Gson parses from JSON. Before each test, load puts the
 * channel list into ChannelProvider's static state, together with the live and movie categories
 * that organizeChannels builds from that list. Every test therefore reads the same provider state,
 * and a test that calls load again replaces it for the rest of that test. The expectations cover
 * newest-first latest lists capped at twenty, search in any case, lookups by id and name,
 * wrap-around navigation, category groups, indexes, stream URL building, and skipping an entry
 * that has no live flag or category.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.ui.constants.ApiConstants;
import com.google.android.exoplayer2.ui.helper.ChannelHelper;
import com.google.android.exoplayer2.ui.models.Category;
import com.google.android.exoplayer2.ui.models.CategoryGroup;
import com.google.android.exoplayer2.ui.models.CategoryTypeEnum;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.provider.ChannelProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of ChannelProvider and ChannelHelper. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {

    /**
     * One Gson instance serves every helper. The fixtures are built from JSON using the keys
     * stream_id, name, live, category_id, added and category_name, so the models are filled by
     * those key names.
     */
    private static final Gson GSON = new Gson();
    /**
     * The list last given to load. Tests pick channels from it by position, so the order matters:
     * index 0 is id "1" and index 4 is id "5".
     */
    private List<Channel> channels;

    /**
     * The JSON is built by concatenation, so id, name, live and categoryId must contain no quote
     * or backslash. added is written as a bare number. The fixtures use live "1" for a live
     * channel and "0" for a movie.
     */
    private static Channel channel(String id, String name, String live, String categoryId, long added) {
        return GSON.fromJson("{\"stream_id\":\"" + id + "\",\"name\":\"" + name + "\",\"live\":\"" + live
                + "\",\"category_id\":\"" + categoryId + "\",\"added\":" + added + "}", Channel.class);
    }

    /**
     * Arguments are read as id, name pairs, so their count must be even. An odd count makes
     * idsAndNames[i + 1] throw ArrayIndexOutOfBoundsException on the last id.
     */
    private static List<Category> categories(String... idsAndNames) {
        List<Category> list = new ArrayList<>();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            list.add(GSON.fromJson("{\"category_id\":\"" + idsAndNames[i] + "\",\"category_name\":\""
                    + idsAndNames[i + 1] + "\"}", Category.class));
        }
        return list;
    }

    /**
     * Replaces whatever an earlier call left in ChannelProvider. organizeChannels also sets each
     * matched channel's category (see the last test), so the channels passed in here are changed
     * in place.
     */
    private void load(List<Channel> all, List<Category> live, List<Category> movie) {
        channels = all;
        ChannelProvider.setChannels(all);
        ChannelProvider.setLiveCategories(ChannelHelper.organizeChannels(all, live, CategoryTypeEnum.live));
        ChannelProvider.setMovieCategories(ChannelHelper.organizeChannels(all, movie, CategoryTypeEnum.movie));
    }

    @Before
    public void loadCatalogue() {
        // Live ids 1 to 3 go in L1 (News) and L2 (Sports), and movie ids 4 and 5 go in M1 (Drama).
        // The added values 10, 30, 20, 5 and 1 make the newest-first order differ from the list
        // order.
        load(new ArrayList<>(Arrays.asList(
                        channel("1", "News 24", "1", "L1", 10),
                        channel("2", "World News", "1", "L1", 30),
                        channel("3", "Sports One", "1", "L2", 20),
                        channel("4", "Drama Night", "0", "M1", 5),
                        channel("5", "Old Movie", "0", "M1", 1))),
                categories("L1", "News", "L2", "Sports"), categories("M1", "Drama"));
    }

    @Test
    public void latestListsAreNewestFirstAndHoldAtMostTwenty() {
        // Builds 21 live and 21 movie channels with added values 1 to 21. Each latest list is
        // expected to drop the oldest (added 1) and run from 21 at index 0 down to 2 at index 19.
        List<Channel> many = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            many.add(channel("l" + i, "Live " + i, "1", "L1", i));
            many.add(channel("m" + i, "Movie " + i, "0", "M1", i));
        }
        load(many, categories("L1", "News"), categories("M1", "Drama"));
        // getAddedTimeSpan is expected to give back the added value from the fixture JSON. That is
        // why 21 and 2 can be checked directly.
        for (List<Channel> latest : Arrays.asList(ChannelProvider.getLatestLiveChannels(), ChannelProvider.getLatestMovieChannels())) {
            assertEquals(20, latest.size());
            assertEquals(21, latest.get(0).getAddedTimeSpan());
            assertEquals(2, latest.get(19).getAddedTimeSpan());
        }
    }

    @Test
    public void searchMatchesNamePartsInAnyCaseAndNullKeepsTheList() {
        List<Category> live = ChannelProvider.getLiveCategories();
        // The live categories keep the given order, News then Sports, so index 1 is Sports. The
        // capital "SPORT" is still expected to match it.
        assertEquals(Arrays.asList(live.get(1)), ChannelProvider.getSearchedCategories("SPORT", live));
        // A null query must return the very same list object, not a copy.
        assertSame(live, ChannelProvider.getSearchedCategories(null, live));
        // "news" is expected to match both "News 24" and "World News" in their list order, but not
        // "Sports One".
        assertEquals(Arrays.asList(channels.get(0), channels.get(1)), ChannelProvider.getSearchedChannels("news", channels));
        assertSame(channels, ChannelProvider.getSearchedChannels(null, channels));
    }

    @Test
    public void lookupsByIdAndNameGiveNullWhenUnknown() {
        // channels.get(2) is id "3". The lookup must return that stored instance, not an equal
        // copy.
        assertSame(channels.get(2), ChannelProvider.getChannelById("3"));
        assertNull(ChannelProvider.getChannelById("9"));
        assertEquals("Drama", ChannelProvider.getCategoryById("M1").getCategoryName());
        assertNull(ChannelProvider.getCategoryById("X"));
        assertEquals("L2", ChannelProvider.getCategoryByName("Sports").getCategoryId());
        // Name lookup is case-sensitive: "Sports" finds L2, but "sports" gives null.
        assertNull(ChannelProvider.getCategoryByName("sports"));
    }

    @Test
    public void channelsExceptLeavesOutOnlyThatChannelFromACopy() {
        // The list passed in is a copy of the fixture. Of its five channels, only id "2" (index 1)
        // must be left out, giving four, while the list passed in still holds five.
        ArrayList<Channel> all = new ArrayList<>(channels);
        ArrayList<Channel> others = ChannelProvider.getChannelsExcept("2", all);
        assertEquals(4, others.size());
        assertTrue(!others.contains(channels.get(1)));
        assertEquals(5, all.size());
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // The order follows the loaded list, not ids or types. After the last channel (id 5) comes
        // the first, and before the first comes the last. The channel before movie id 4 is live id
        // 3, so navigation crosses between movies and live.
        assertSame(channels.get(0), ChannelProvider.getNextChannel(channels.get(4)));
        assertSame(channels.get(1), ChannelProvider.getNextChannel(channels.get(0)));
        assertSame(channels.get(4), ChannelProvider.getPreviousChannel(channels.get(0)));
        assertSame(channels.get(2), ChannelProvider.getPreviousChannel(channels.get(3)));
    }

    @Test
    public void categoryGroupsPutTheChannelsOwnTypeFirstAndLeaveItOut() {
        // For movie id 4, Drama comes first and holds only id 5, because the channel itself is
        // left out. The live groups News and Sports follow in their loaded order.
        List<CategoryGroup> movieFirst = ChannelProvider.getCategoryGroups(channels.get(3));
        assertEquals(Arrays.asList("Drama", "News", "Sports"), titles(movieFirst));
        assertEquals(Arrays.asList(channels.get(4)), movieFirst.get(0).getItems());
        // For live id 1, News comes first and holds only id 2, then Sports, then Drama. A null
        // channel gives an empty list.
        List<CategoryGroup> liveFirst = ChannelProvider.getCategoryGroups(channels.get(0));
        assertEquals(Arrays.asList("News", "Sports", "Drama"), titles(liveFirst));
        assertEquals(Arrays.asList(channels.get(1)), liveFirst.get(0).getItems());
        assertTrue(ChannelProvider.getCategoryGroups(null).isEmpty());
    }

    @Test
    public void categoriesWithoutChannelsLeaveLatestListsAndGroupsWorking() {
        // Reloads the same channels with an empty category added on each side, and without L2. The
        // latest live list is expected to hold 2, not the 3 live channels in the list. Sports One
        // (L2) drops out, so the latest lists follow the loaded categories.
        load(channels, categories("L1", "News", "L9", "Empty"), categories("M1", "Drama", "M9", "Empty"));
        assertEquals(2, ChannelProvider.getLatestLiveChannels().size());
        assertEquals(2, ChannelProvider.getLatestMovieChannels().size());
        // News holds id 2 only, and the empty live category still gets its own group, as index 1
        // with no items.
        assertEquals(Arrays.asList("News", "Empty", "Drama", "Empty"), titles(ChannelProvider.getCategoryGroups(channels.get(0))));
        assertTrue(ChannelProvider.getCategoryGroups(channels.get(0)).get(1).getItems().isEmpty());
    }

    /**
     * Collects the group titles in order, so that a whole group order can be compared as one list.
     */
    private static List<String> titles(List<CategoryGroup> groups) {
        List<String> titles = new ArrayList<>();
        for (CategoryGroup group : groups) {
            titles.add(group.getTitle());
        }
        return titles;
    }

    @Test
    public void indexesAreWithinTheirListAndMinusOneWhenUnknown() {
        // Category indexes count only within the list of the given type: L2 is 1 among live, M1 is
        // 0 among movies, and M1 asked for as live is -1.
        assertEquals(1, ChannelProvider.getCategoryIndexById("L2", CategoryTypeEnum.live));
        assertEquals(0, ChannelProvider.getCategoryIndexById("M1", CategoryTypeEnum.movie));
        assertEquals(-1, ChannelProvider.getCategoryIndexById("M1", CategoryTypeEnum.live));
        // The expected 1 for id "5" is not its position in the five-channel list (4). It matches
        // its place after id 4 among the movies.
        assertEquals(1, ChannelProvider.getChannelIndexById("5"));
        assertEquals(-1, ChannelProvider.getChannelIndexById("9"));
    }

    @Test
    public void convertToArrayBuildsStreamUrlsAndSkipsBadEntries() {
        // A login must be saved first, because the expected URLs embed it. Live id 1 gives
        // BASE_URL + "live/u/p/1.ts" and movie id 2 gives "movie/u/p/2.mkv".
        MyApplication.getInstance().saveLogin("u", "p");
        JsonObject map = new JsonObject();
        map.add("1", GSON.toJsonTree(channel("1", "Live", "1", "L1", 1)));
        map.add("2", GSON.toJsonTree(channel("2", "Film", "0", "M1", 1)));
        // Entry 3 has no live flag and no category_id, and it is expected to be dropped, leaving
        // two. The live entry comes before the movie entry, in the map's insertion order.
        map.add("3", GSON.fromJson("{\"stream_id\":\"3\",\"name\":\"No flag\"}", JsonObject.class));
        List<Channel> converted = ChannelHelper.convertToArray(map);
        assertEquals(2, converted.size());
        assertEquals(ApiConstants.BASE_URL + "live/u/p/1.ts", converted.get(0).getStreamUrl());
        assertEquals(ApiConstants.BASE_URL + "movie/u/p/2.mkv", converted.get(1).getStreamUrl());
    }

    @Test
    public void organizeChannelsSetsTypeAndCategoryAndLeavesOutUnknownCategories() {
        // Only channels whose category id is among the given categories are placed. stray, in the
        // unknown category "X", stays without a category.
        Channel stray = channel("9", "Stray", "1", "X", 1);
        List<Category> live = ChannelHelper.organizeChannels(Arrays.asList(channels.get(2), stray),
                categories("L2", "Sports"), CategoryTypeEnum.live);
        assertEquals(Arrays.asList(channels.get(2)), live.get(0).getChannels());
        assertEquals(CategoryTypeEnum.live, live.get(0).getCategoryType());
        // Id 3's category becomes the very Category object that was returned, and it is marked
        // live. This changes the shared fixture, which @Before builds again for the next test.
        assertSame(live.get(0), channels.get(2).getCategory());
        assertNull(stray.getCategory());
    }
}
