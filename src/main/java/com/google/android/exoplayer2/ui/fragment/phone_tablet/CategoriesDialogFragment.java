/*
 * Shows a dialog holding a view pager with one page per live or movie category, read from
 * ChannelProvider. It opens on the category whose id came in the arguments. The arguments carry
 * the category type as an enum ordinal plus category and channel ids, and the channel id is passed
 * on to every page.
 */
package com.google.android.exoplayer2.ui.fragment.phone_tablet;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.adapter.phone_tablet.CategoryFragmentAdapter;
import com.google.android.exoplayer2.ui.models.Category;
import com.google.android.exoplayer2.ui.models.CategoryTypeEnum;
import com.google.android.exoplayer2.ui.provider.ChannelProvider;

import java.util.ArrayList;

public class CategoriesDialogFragment extends DialogFragment {

    public static final String CATEGORY_TYPE = "category_type";
    public static final String CATEGORY_ID = "category_id";
    public static final String CHANNEL_ID = "channel_id";

    private CategoryTypeEnum mType;
    private String mCategoryId;
    private String mChannelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are required here. The stored int is an ordinal of CategoryTypeEnum: a missing
        // value gives 0, the first constant, and a value outside the range throws.
        int typeInt = args.getInt(CATEGORY_TYPE, 0);
        mType = CategoryTypeEnum.values()[typeInt];
        mCategoryId = args.getString(CATEGORY_ID, null);
        mChannelId = args.getString(CHANNEL_ID, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_categories, container);
        getDialog().setTitle(getString(R.string.choose_channel));
        // The platform title and divider views are looked up by resource name. When a name doesn't
        // resolve, the lookup yields no view and the null checks skip the restyling.
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);
        if(divider != null){
            divider.setBackgroundColor(getResources().getColor(R.color.colorGrey));
        }
        int titleId = getResources().getIdentifier("title", "id", "android");
        TextView title = getDialog().findViewById(titleId);
        if(title != null){
            title.setTextColor(getResources().getColor(R.color.colorGreyLight));
        }

        ViewPager pager = view.findViewById(R.id.vpPager);
        ArrayList<Category> categoryList;
        if (mType == CategoryTypeEnum.live) {
            // The casts assume the provider returns ArrayList instances; another List type would
            // fail here with a ClassCastException.
            categoryList = (ArrayList<Category>) ChannelProvider.getLiveCategories();
        } else {
            categoryList = (ArrayList<Category>) ChannelProvider.getMovieCategories();
        }
        CategoryFragmentAdapter pagerAdapter = new CategoryFragmentAdapter(getChildFragmentManager(), getContext(), categoryList, mChannelId);
        pager.setAdapter(pagerAdapter);
        int categoryIndex = ChannelProvider.getCategoryIndexById(mCategoryId, mType);
        // A negative index means the id wasn't found, and the pager stays on its first page.
        if (categoryIndex >= 0) {
            pager.setCurrentItem(categoryIndex);
        }

        return view;
    }
}
