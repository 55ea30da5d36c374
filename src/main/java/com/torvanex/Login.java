/*
 * Shows a login form with id and password fields and checks it on each click: the keyboard is
 * hidden, both fields must be non-empty, and an internet connection must be present, with a toast
 * for either failure. Helper methods read a stored registration ID from shared preferences,
 * discarding it when the saved app version code differs from the installed one, and check that
 * Google Play services is available. Back navigation closes the screen and, unless type is "Old",
 * opens Launch1.
 */
package com.torvanex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bussinesslogic.ModuleLogin;
import bussinesslogic.ModuleLogin1;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.atomic.AtomicInteger;

import netrequest.ConnectionDetector;

public class Login extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code handed to the Play services error dialog in checkPlayServices, so its result
     * can be recognised when the dialog returns.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";

    TextView mDisplay;
    private GoogleApiClient mGoogleApiClient;
    AtomicInteger msgId = new AtomicInteger();
    SharedPreferences prefs;
    Context context;

    /**
     * Static, so one value is shared by every instance of the activity; it is logged on each login
     * click and prints as "null" when unset.
     */
    public static String regid;

    Button loginButton;
    EditText edId, edPass;

    ProgressDialog pd;

    ModuleLogin objmodule;
    ModuleLogin1 objModuleLogin1;

    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    public static String deviceid;

    /**
     * Compared with "New" in onClick and with "Old" in onBackPressed; starting as "New" means back
     * navigation opens Launch1.
     */
    String type = "New";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.login);

        pd = new ProgressDialog(this);
        objModuleLogin1 = new ModuleLogin1(this);
        getSupportActionBar().setTitle("CMS");
        loginButton = (Button) findViewById(R.id.button1);
        loginButton.setOnClickListener(this);

        edId = (EditText) findViewById(R.id.editText1);
        edPass = (EditText) findViewById(R.id.editText2);
    }

    @Override
    public void onClick(View arg0) {

        hideSoftKeyBord();

        Log.d("iddddd", regid + "");

        // Raw text is compared without trimming, so a field holding only spaces counts as filled.
        if (edId.getText().toString().equals("") || edPass.getText().toString().equals("")) {

            Toast.makeText(this, "Please Fill LoginId and Password", Toast.LENGTH_LONG).show();

        } else {

            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                if (type.equals("New")) {

                }

            } else {
                Toast.makeText(this, "Internet Connection is not available", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Gets the stored registration ID for the application.
     *
     * @return registration ID, or empty string if there is no stored
     * registration ID or the app version has changed.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // A missing key yields the empty string, which the check below treats as no registration.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i("REGi_TAG", "Registration not found.");
            return "";
        }
        // A registration ID stored by another app version is not used.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i("App version", "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup exception is rethrown unchecked, so callers need no catch and a
            // failure ends the call.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // The file is named after SpecialActivity's simple class name rather than Login's, so
        // these keys share a private file with anything stored under that name.
        return getSharedPreferences(SpecialActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private boolean checkPlayServices() {
        // Any result other than SUCCESS makes the method return false; a recoverable one shows the
        // resolution dialog, and any other closes this activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first and normally finishes this activity; Launch1 is then
        // started, so back navigation lands there.
        super.onBackPressed();
        if (!type.equals("Old")) {
            Intent intent = new Intent(Login.this, Launch1.class);
            startActivity(intent);
        }
    }

    void hideSoftKeyBord() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view == null) {
            return;
        }

        // HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it open.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
