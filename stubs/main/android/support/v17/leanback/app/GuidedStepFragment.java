// Stand-in for the leanback library's GuidedStepFragment (not served by any registry here): a
// platform Fragment that shows the guidance's title and description and one button per action,
// whose click goes to onGuidedActionClicked.
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.GuidanceStylist;
import android.support.v17.leanback.widget.GuidedAction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GuidedStepFragment extends Fragment {

    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance("", "", "", null);
    }

    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
    }

    public void onGuidedActionClicked(GuidedAction action) {
    }

    /**
     * This stub builds a plain vertical LinearLayout with two TextViews and one Button per action.
     * Leanback lays out the guidance and actions through its stylists, as a scrolling list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        GuidanceStylist.Guidance guidance = onCreateGuidance(savedInstanceState);
        TextView title = new TextView(getActivity());
        title.setText(guidance.getTitle());
        layout.addView(title);
        TextView description = new TextView(getActivity());
        description.setText(guidance.getDescription());
        layout.addView(description);

        List<GuidedAction> actions = new ArrayList<>();
        onCreateActions(actions, savedInstanceState);
        for (final GuidedAction action : actions) {
            Button button = new Button(getActivity());
            button.setText(action.getTitle());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGuidedActionClicked(action);
                }
            });
            layout.addView(button);
        }
        return layout;
    }
}
