/*
 * Shows a progress animation on an error screen, then after a fixed delay replaces it with an
 * error container whose button ends the activity. The delayed step runs on a Handler created in
 * setErrorContent. onDestroyView clears that Handler's queue, so the step cannot run against a
 * destroyed view.
 */
package com.google.android.exoplayer2.ui.fragment.phone_tablet;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ui.R;

public class ErrorPhoneFragment extends Fragment {

    private static final String TAG = "ErrorFragment";
    /**
     * Delay in milliseconds before the error content replaces the progress bar; 3000 gives a
     * three-second wait.
     */
    private static int TIMER_DELAY = 3000;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_phone_error, container, false);

        setErrorContent(rootView);

        return rootView;
    }

    public void setErrorContent(View v) {
        final ProgressBar progress = v.findViewById(R.id.progressBar_cyclic);

        // Animates the bar's progress property from 0 to 100 with deceleration over the animator's
        // default duration, independent of the delayed step below.
        ObjectAnimator anim = ObjectAnimator.ofInt(progress, "progress", 0, 100);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();

        handler = new Handler();
        // Runs once after TIMER_DELAY ms and uses the views found under the root passed in, unless
        // the view is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.GONE);
                LinearLayout lytContainer = v.findViewById(R.id.container);
                lytContainer.setVisibility(View.VISIBLE);
                Button btnOk = v.findViewById(R.id.btnError);

                btnOk.setText(getResources().getString(R.string.dismiss_error));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
            }
        }, TIMER_DELAY);

    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message on this handler. The handler is
        // created only in setErrorContent, which onCreateView calls, so the view must have been
        // created before this runs.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
