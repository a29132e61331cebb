/*
 * Startup screen that loads data while a rotate animation plays, then routes to sign-in or to the
 * main screen for TV or phone. Loading starts when the animation starts, unless Back was pressed
 * or the delivery check fails. It fetches the slider list into SliderProvider and, if the user is
 * logged in, fetches the service data with the stored credentials. A background task then sorts
 * channels into live and movie categories, stores them in ChannelProvider, and opens the main
 * activity. Any failure or a missing login sends the user to SignInActivity.
 */
package com.google.android.exoplayer2.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.MyApplication;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.SliderProvider;
import com.google.android.exoplayer2.ui.activity.phone_tablet.MainPhoneActivity;
import com.google.android.exoplayer2.ui.activity.tv.Main2Activity;
import com.google.android.exoplayer2.ui.constants.ApiConstants;
import com.google.android.exoplayer2.ui.helper.ChannelHelper;
import com.google.android.exoplayer2.ui.helper.NetworkUtils;
import com.google.android.exoplayer2.ui.helper.Utils;
import com.google.android.exoplayer2.ui.models.ApiModel;
import com.google.android.exoplayer2.ui.models.Category;
import com.google.android.exoplayer2.ui.models.CategoryType;
import com.google.android.exoplayer2.ui.models.CategoryTypeEnum;
import com.google.android.exoplayer2.ui.models.Channel;
import com.google.android.exoplayer2.ui.models.DemoModel;
import com.google.android.exoplayer2.ui.models.SliderModel;
import com.google.android.exoplayer2.ui.provider.ChannelProvider;
import com.google.android.exoplayer2.ui.rest.ApiService;
import com.google.android.exoplayer2.ui.rest.DemoService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends Activity {
    private boolean mIsBackButtonPressed;
    private static final int SPLASH_DURATION = 2000;
    MyApplication App;
    ImageView splash;
    public static final String TAG = "DeviceTypeRuntimeCheck";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        App = MyApplication.getInstance();
        // Only sets up and starts the animation; all network work is triggered from the animation
        // listener.
        startApiCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Remembered so the splash animation does not go on to load data after back was pressed
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }

    /**
     * The splash view must exist in activity_splash, since it is looked up here and then animated.
     */
    private void startApiCall() {
        splash = findViewById(R.id.splash);

        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Animation start
                if (!mIsBackButtonPressed) {
                    // When the delivery check fails, the user goes to the error screen and no
                    // network call is made.
                    boolean flg = Utils.isProjectDelivered();
                    if (flg) {
                        // The slider and service calls run independently, and neither waits for
                        // the other.
                        if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                            callApi();
                            callSliderApi();
                        } else
                            showToast(getString(R.string.network_unavailable));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), NotDeliveredErrorActivity.class);
                        // CLEAR_TOP removes any instance of the error activity above it in the
                        // task, and finish drops the splash from the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Animation end
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Animation repeat!
            }
        });
        splash.startAnimation(rotateAnimation);
    }

    /**
     * Built once on first use and kept in a static field, so later visits to the splash reuse the
     * same client.
     */
    private static Retrofit sliderRetrofit = null;

    private void callSliderApi() {

        if (sliderRetrofit == null) {
            sliderRetrofit = new Retrofit.Builder().baseUrl(ApiConstants.DEMO_SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        final DemoService sliderApiService = sliderRetrofit.create(DemoService.class);
        Call<DemoModel> call = sliderApiService.getSliders();
        call.enqueue(new Callback<DemoModel>() {
            @Override
            public void onResponse(Call<DemoModel> call, Response<DemoModel> response) {
                DemoModel service = response.body();
                // An error status has no body: shown as a failure.
                if (service == null) {
                    showToast(getString(R.string.service_not_available));
                    return;
                }
                // The cast assumes getSliders returns an ArrayList at runtime; the list is stored
                // for other screens to read.
                SliderProvider.setSliders((ArrayList<SliderModel>) service.getModel().getSliders());
            }

            @Override
            public void onFailure(Call<DemoModel> call, Throwable throwable) {
                Log.e(TAG, throwable.toString());
                showToast(getString(R.string.service_not_available));
            }
        });
    }

    private static Retrofit retrofit = null;

    /**
     * Without a saved login this goes straight to sign-in; with one, it calls the service using
     * the username and password saved by SignInActivity.
     */
    private void callApi() {
        if (App.getIsLogin()) {
            // A separate static client for BASE_URL, since the slider client uses a different base
            // URL.
            if (retrofit == null) {
                retrofit = new Retrofit.Builder().baseUrl(ApiConstants.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create()).build();
            }
            final ApiService apiService = retrofit.create(ApiService.class);
            String strUserName = App.getUserName();
            String strPassword = App.getPassword();
            Call<ApiModel> call = apiService.getService(strUserName, strPassword);
            call.enqueue(new Callback<ApiModel>() {
                @Override
                public void onResponse(Call<ApiModel> call, Response<ApiModel> response) {
                    // An error status has no body: handled as a failure.
                    if (response.body() == null) {
                        showToast(getString(R.string.service_not_available));
                        // A rejected or failed call sends the user back to sign-in, where a new
                        // code can replace the stored credentials.
                        startLogin();
                        return;
                    }
                    // The response is handed over with a non-null body, because doInBackground
                    // reads it without checking.
                    new ConvertChannelFilesTask(response).execute();
                }

                @Override
                public void onFailure(Call<ApiModel> call, Throwable throwable) {
                    Log.e(TAG, throwable.toString());
                    showToast(getString(R.string.service_not_available));
                    startLogin();
                }
            });

        } else {
            startLogin();
        }

    }

    /**
     * Converts the raw service response into categorised channel lists on a worker thread, then
     * opens the main screen on the UI thread.
     */
    class ConvertChannelFilesTask extends AsyncTask<Void, Integer, ApiModel> {

        Response<ApiModel> mResponse;

        ConvertChannelFilesTask(Response<ApiModel> response) {
            mResponse = response;
        }

        @Override
        protected ApiModel doInBackground(Void... params) {
            ApiModel service = mResponse.body();
            JsonObject channelsObject = service.getChannelsObject();
            CategoryType categoryTypes = service.getCategoryTypes();
            // The JSON channel object is flattened into one list, which both category passes below
            // then share.
            List<Channel> channels = ChannelHelper.convertToArray(channelsObject);
            List<Category> liveCategories = categoryTypes.getLiveCategories();
            List<Category> movieCategories = categoryTypes.getMovieCategories();

            // Each pass gets the full channel list and a category kind; its returned list replaces
            // the server's category list.
            movieCategories = ChannelHelper.organizeChannels(channels, movieCategories
                    , CategoryTypeEnum.movie);
            liveCategories = ChannelHelper.organizeChannels(channels, liveCategories
                    , CategoryTypeEnum.live);

            // Stores the results in ChannelProvider before the main activity starts, so that
            // activity can read them.
            ChannelProvider.setCategoryTypes(categoryTypes);
            ChannelProvider.setLiveCategories(liveCategories);
            ChannelProvider.setMovieCategories(movieCategories);
            ChannelProvider.setChannels(channels);


            // Builds a fresh model holding only the sorted categories, the channel list and the
            // user and server info, for onPostExecute to use.
            ApiModel result = new ApiModel();
            CategoryType resultCategories = new CategoryType();
            resultCategories.setLiveCategories(liveCategories);
            resultCategories.setMovieCategories(movieCategories);
            result.setCategoryTypes(resultCategories);
            result.setUserInfo(service.getUserInfo());
            result.setServerInfo(service.getServerInfo());
            result.setChannels(channels);

            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... value) {

        }

        /**
         * Runs on the UI thread once doInBackground has returned; the logged sizes show how many
         * channels and categories were loaded.
         */
        @Override
        protected void onPostExecute(ApiModel result) {
            Intent intent;
            List<Category> liveCategories
                    = result.getCategoryTypes().getLiveCategories();
            List<Category> movieCategories
                    = result.getCategoryTypes().getMovieCategories();
            List<Channel> channels = result.getChannels();
            Log.d(TAG, "Number of channels received: " + channels.size());
            Log.d(TAG, "Number of live categories received: " + liveCategories.size());
            Log.d(TAG, "Number of movie categories received: " + movieCategories.size());
            // Picks the main activity by device type: Main2Activity for TV or large screens,
            // MainPhoneActivity otherwise.
            if (MyApplication.isTvOrLargeScreen(SplashActivity.this)) {
                Log.d(TAG, "Running on a TV Device");
                intent = new Intent(SplashActivity.this, Main2Activity.class);

            } else {
                Log.d(TAG, "Running on a non-TV Device");
                intent = new Intent(SplashActivity.this, MainPhoneActivity.class);

            }
            // CLEAR_TOP together with finish leaves the main activity as the place Back returns
            // to, instead of the splash.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Used when there is no saved login and when the service call fails; finishing the splash
     * means Back from sign-in does not return here.
     */
    private void startLogin() {
        Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
        startActivity(intent);
        finish();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
