/*
 * Turns a JSON object of channel entries into Channel objects with built stream URLs, then files
 * those channels under matching categories. convertToArray parses each member value with Gson and
 * builds its URL from the base URL, the application's stored user name and password, the stream id
 * and an extension picked by the live flag. organizeChannels then links each channel to the
 * category whose id matches, sets that category's type and appends the channel to that category's
 * list.
 */
package com.google.android.exoplayer2.ui.helper;

import android.util.Log;

import com.google.android.exoplayer2.ui.MyApplication;
import com.google.android.exoplayer2.ui.constants.ApiConstants;
import com.google.android.exoplayer2.ui.models.Category;
import com.google.android.exoplayer2.ui.models.CategoryTypeEnum;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChannelHelper {

    public static List<Channel> convertToArray(JsonObject channelsObj) {
        MyApplication myApp = MyApplication.getInstance();
        List<Channel> channels = new ArrayList<>();
        String channelsJson = channelsObj.toString();

        JsonParser parser =  new JsonParser();
        JsonElement element = parser.parse(channelsJson);

        JsonObject obj = element.getAsJsonObject();
        Set<Map.Entry<String, JsonElement>> entries = obj.entrySet();//will return members of your object


        // convert json string to object
        Type channelType = new TypeToken<Channel>() {
        }.getType();
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> entry : entries) {
            try {
                // Each member is read by key from the original object; a member whose value is not
                // an object, or any failure further down, is logged and skipped, so the returned
                // list can be shorter than the member count.
                JsonObject objItem = channelsObj.getAsJsonObject(entry.getKey());
                Channel channel = gson.fromJson(objItem.toString(),
                        channelType);

                String typeCategory;
                // A live flag of "1" gives the live path and a ts extension, any other value gives
                // movie and mkv; e.g. stream id 42 with flag "1" yields BASE_URL +
                // "live/<user>/<password>/42.ts". A null flag throws and drops the entry.
                if (channel.getLive().equals("1"))
                    typeCategory = "live";
                else
                    typeCategory = "movie";

                String extension;
                if (channel.getLive().equals("1"))
                    extension = "ts";
                else
                    extension = "mkv";
                // Construct url
                String url = ApiConstants.BASE_URL
                        + typeCategory + "/"
                        + myApp.getUserName() + "/"
                        + myApp.getPassword() + "/"
                        + channel.getStreamId() + "."
                        + extension;
                channel.setStreamUrl(url);

                channels.add(channel);

            } catch (Exception ex) {
                Log.d("ERROR", "ERROR CONVERTING CHANNELS " + entry.getKey() + " - " + ex.getMessage());
            }
        }
        return channels;
    }

    // Organize channels to categories
    public static List<Category> organizeChannels(List<Channel> channels, List<Category> categories, CategoryTypeEnum type) {
        // A channel whose category id matches none of the given categories gets no category and is
        // added nowhere. The given list is changed in place and returned; channels are appended,
        // so a second call with the same channels adds them again.
        for(Channel c : channels) {
            Category category = findCategory(c.getCategoryId(), categories);
            if (category != null) {
                c.setCategory(category);
                // Only categories that receive at least one channel get their type set here; the
                // rest keep whatever type they had.
                category.setCategoryType(type);
                List<Channel> categoryChannels = category.getChannels();
                // Every category starts with an empty list; one set to null gets a new list.
                if (categoryChannels == null) {
                    categoryChannels = new ArrayList<>();
                    category.setChannels(categoryChannels);
                }
                c.setCategory(category);
                categoryChannels.add(c);
            }
        }
        return categories;
    }

    // Find category by its Id
    private static Category findCategory(String categoryId, List<Category> categories) {
        for(Category category : categories) {
            // A compareTo result of zero means equal strings; the first match wins, and a null id
            // on either side throws.
            if (category.getCategoryId().compareTo(categoryId) == 0)
                return category;
        }
        return null;
    }
}
