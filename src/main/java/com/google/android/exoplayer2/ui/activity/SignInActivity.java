/*
 * Turns an activation code into stored login credentials and then hands over to the splash screen.
 * On create it fills in a remembered code and gets the device ID, asking for the phone-state
 * permission first on Android M and later. Pressing the button sends the code and device ID to the
 * auth server on a background thread. It then parses the username and password out of the page
 * text and, on the UI thread, either shows an error or saves the login and starts SplashActivity.
 */
package com.google.android.exoplayer2.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.MyApplication;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.constants.ApiConstants;
import com.google.android.exoplayer2.ui.helper.NetworkUtils;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Retrofit;

public class SignInActivity extends Activity {
    private final static String TAG = "SignInActivity";
    MyApplication MyApp;
    EditText edtCode;
    Button btnSignIn;
    TelephonyManager tel;
    String strEmail;
    String strMessage;
    String strCode;
    String strPassengerId;
    String strName;
    /**
     * Stays null until getImei succeeds, and a null value is still sent in the request as the text
     * "null".
     */
    String imei;

    /**
     * Request code matched in onRequestPermissionsResult to pick out the answer to this activity's
     * own phone-state request.
     */
    final int PERMISSION_READ_STATE = 102;

    /**
     * Reads the device ID only if READ_PHONE_STATE is granted; otherwise it leaves imei unchanged
     * and shows a toast.
     */
    private void getImei() {
        tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            showToast(getString(R.string.device_id_not_found));
        } else {
            imei = tel.getDeviceId();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        MyApp = MyApplication.getInstance();

        edtCode = findViewById(R.id.edt_code);
        btnSignIn = findViewById(R.id.activate);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postImeiAndCode();
            }
        });
        // Prefills the code field with the stored value when the remember flag is set, and
        // postImeiAndCode always sets that flag.
        if (MyApp.getIsRemember()) {
            edtCode.setText(MyApp.getRememberPassword());
        }

        // Before M the permission is granted at install, so the ID is read at once; from M on the
        // ID is read only after the user grants the permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            getImei();
        else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            }
            // The answer comes back asynchronously in onRequestPermissionsResult, and getImei runs
            // there.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_READ_STATE:
                // An empty results array means the request was cancelled, so the length is checked
                // before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    getImei();
        }
    }

    /**
     * Takes the current field text as the code and sends it, together with whatever device ID has
     * been read so far, if the network is up.
     */
    public void postImeiAndCode() {
        strCode = edtCode.getText().toString();
        // The remember flag is set before the request, so it is set even when the network is down
        // or sign-in fails.
        MyApp.saveIsRemember(true);
        if (NetworkUtils.isNetworkAvailable(this))
            getWebsite(strCode, imei);
        else
            showToast(getString(R.string.network_unavailable));
    }

    /**
     * Runs the blocking Jsoup fetch off the main thread; the result is passed back through
     * runOnUiThread because toasts and starting activities must happen on the UI thread.
     */
    private void getWebsite(final String code, final String imei) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String strUserName = null;
                String strPassword = null;
                boolean expired = false;
                try {
                    // Code and device ID are put into the query string as they are.
                    String url = ApiConstants.AUTH_URL + "actnew.php?code=" + code + "&stbid=" + imei;
                    Document doc = Jsoup.connect(url).get();

                    String bodyString = doc.text();
                    try {
                        // Any page text containing "expired", in any letter case, counts as an
                        // expired code and skips parsing.
                        if (!bodyString.toLowerCase().contains("expired")) {
                            // The username is the text between "?username=" and "&password";
                            // adding 10 skips the marker, which is 10 characters long, so for
                            // "x?username=bob&password=pw |msg:ok" it yields "bob".
                            strUserName = bodyString.substring(bodyString.indexOf("?username=") + 10, bodyString.indexOf("&password"));
                            // The password runs from after "&password=" (also 10 characters) up to
                            // " |msg:", giving "pw" in the same example; if a marker is missing,
                            // substring can throw, which is caught below and leaves both values
                            // null.
                            strPassword = bodyString.substring(bodyString.indexOf("&password=") + 10, bodyString.indexOf(" |msg:"));

                        } else
                            expired = true;

                    } catch (Exception ex) {
                        Log.e(TAG, "Error : " + ex.getMessage());
                    }

                } catch (IOException e) {
                    Log.e(TAG, "Error : " + e.getMessage());
                }
                // The lambda-style inner class can only capture effectively final locals, so the
                // results are copied into final variables.
                final String finalPassword = strPassword;
                final String finalUserName = strUserName;
                final boolean finalExpired = expired;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order matters: expiry is checked first, then any missing credential,
                        // including those left null by a network or parse error, is reported as
                        // service unavailable.
                        if (finalExpired)
                            showToast(getString(R.string.code_expired));
                        else if (finalUserName == null || finalPassword == null)
                            showToast(getString(R.string.service_not_available));
                        else {
                            // The login flag and credentials are saved before SplashActivity
                            // starts, since that screen reads them to decide whether to call the
                            // service.
                            MyApp.saveIsLogin(true);
                            MyApp.saveLogin(finalUserName, finalPassword);
                            Intent i = new Intent(SignInActivity.this, SplashActivity.class);
                            startActivity(i);
                            // Finishing removes the sign-in screen, so Back from the next screen
                            // does not return to it.
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    private static Retrofit retrofit = null;

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
