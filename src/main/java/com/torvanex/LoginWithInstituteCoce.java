/*
 * Turns a numeric institute code into a saved institute session. loginClick validates the code and
 * starts LoadTask, whose background step fetches the institute's premises data and, when the
 * cached launch images are missing, downloads two background images into the private LaunchImg
 * directory. onPostExecute stores the institute details and opens Launch1 with the institute id
 * and the isSchool flag, or retries after a non-200 response until loginCnt reaches three.
 * loginCnt and InstituteId are shared between the button, loginClick and the task. Depending on
 * the app name, onCreate changes the labels and may prefill a code and start the login itself.
 */
package com.torvanex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import bussinesslogic.ModuleLaunch;

import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;


import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithInstituteCoce extends AppCompatActivity implements View.OnClickListener {
    /**
     * Copied from Common.Entryurl at construction and again in doInBackground after
     * Common.updateURL, so requests use the refreshed base.
     */
    public String url = Common.Entryurl;
    EditText codeField;
    Button loginButton;
    /**
     * Set by loginClick before LoadTask starts, then read by the task's background step and its
     * result handling.
     */
    int InstituteId;
    Button button2;
    /**
     * Counts attempts in one login round: a click sets 0, loginClick makes it 1, and failed
     * responses take it to 2 and 3. At 3 the check in onPostExecute stops retrying and shows a
     * toast, so a round makes at most three requests.
     */
    int loginCnt = 0;
    /**
     * Starts true, so a click goes straight to loginClick; when false, a click shows the terms
     * dialog, whose OK button stores the checkbox state here.
     */
    boolean isAccepted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginwithinstituecode);
        Common.clearAllLaunguageData(this);

        codeField = (EditText) findViewById(R.id.editText1);
        loginButton = (Button) findViewById(R.id.button1);
        loginButton.setOnClickListener(this);

        button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Deleting the cached images makes isLaunchImageDownloaded return false, so the
                // next login downloads the images again.
                clearData();
                startActivity(new Intent(LoginWithInstituteCoce.this, CreateInstitute.class));
            }
        });

        // contains() matches part of the app name and equalsIgnoreCase() the whole name; in each
        // chain the first matching branch wins.
        if (getString(R.string.app_name).contains("Sample Trader")) {
            codeField.setHint(Common.getLangString("Enter Organization Code"));
            loginButton.setText(Common.getLangString("DONE"));
            button2.setText(Common.getLangString("Create Organization"));
        } else {
            codeField.setHint(Common.getLangString("Enter Institute Code"));
            loginButton.setText(Common.getLangString("DONE"));
            button2.setText(Common.getLangString("CREATE INSTITUTE"));
        }

        TextView tv = (TextView) findViewById(R.id.textView3);
        if (getString(R.string.app_name).contains("Sample Youth Academy")) {
            tv.setText(Common.getLangString("Sample Youth Academy"));

        } else if (getString(R.string.app_name).contains("Example Academy North")) {
            // For these app names the code is filled in and login starts from onCreate without a
            // click; loginCnt is still 0 from its initializer.
            codeField.setText("1756");
            loginClick();

        } else if (getString(R.string.app_name)
                .equalsIgnoreCase("Example Institute East")) {
            codeField.setText("7276");
            loginClick();

        } else if (getString(R.string.app_name).equalsIgnoreCase("Example College West")) {
            // Only prefilled here; the user still has to press the button.
            codeField.setText("2011");
        } else if (getString(R.string.app_name).equalsIgnoreCase("EXAMPLE WELLNESS ACADEMY")) {
            codeField.setText("2015");
            loginClick();
        } else if (getString(R.string.app_name).equalsIgnoreCase("Sample Trader")) {
            tv.setText(Common.getLangString("Sample Gems &amp;. Works"));
        } else {
            tv.setText(Common.getLangString("Student Information System"));
        }

        TextView tv2 = (TextView) findViewById(R.id.textView2);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Common().openWebsite(LoginWithInstituteCoce.this, "https://vendor.example/privacy-policy.php");
            }
        });

        try {
            // Wraps the current text in underline markup; if that throws, the plain text stays.
            tv2.setText(Html.fromHtml("<p><u>" + tv2.getText().toString() + "</u></p>"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void clearData() {
        // File.delete returns false rather than throwing when a file is missing, so a run with no
        // cached images passes without error.
        try {
            ContextWrapper cw = new ContextWrapper(this);
            File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
            File f1 = new File(directory, "launch1.jpg");
            File f2 = new File(directory, "launch2.jpg");
            try {
                f1.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                f2.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View arg0) {
        // Resetting here gives every button press a fresh round of up to three attempts.
        loginCnt = 0;
        if (isAccepted) {
            loginClick();
        } else {
            termsAndCondition();
        }
    }

    /**
     * Runs one institute lookup: it shows a cancellable progress dialog, downloads on a background
     * thread and acts on the response on the UI thread. An AsyncTask instance runs only once, so
     * every attempt creates a new one.
     */
    class LoadTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pd = new ProgressDialog(LoginWithInstituteCoce.this);
        private ACProgressFlower dialog;
        /**
         * Stays 0 when the download throws before it is set, which onPostExecute treats like any
         * other non-200 code and retries.
         */
        int responseCode;

        Bitmap b1, b2;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            b1 = b2 = null;

            pd.setMessage("Loading...");

            dialog = new ACProgressFlower.Builder(LoginWithInstituteCoce.this).direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading").fadeColor(Color.GREEN).build();
            // Touching outside the dialog calls cancel(true); a cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so no retry or navigation follows.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String result = null;
            try {
                // The base URL is refreshed on the background thread before the request is built.
                Common.updateURL(LoginWithInstituteCoce.this);
                url = Common.Entryurl;
                // For InstituteId 42 the request is the base URL followed by
                // GetInstitutePremises?InstituteId=42.
                String conString = url + "GetInstitutePremises?InstituteId=" + InstituteId;
                Log.d("RRR 1", conString);

                GetServerData obj1 = new GetServerData();
                result = obj1.downloadUrl(conString);
                responseCode = obj1.responseCode;

                //Download image
                try {
                    // Image errors are caught here, so they never change result or responseCode.
                    downloadAndShowInstiImage(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                LoginWithInstituteCoce.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return result;
        }

        /**
         * A JSON parse failure is thrown to doInBackground's catch; any failure inside the block
         * below is caught and printed.
         */
        private void downloadAndShowInstiImage(String result) throws JSONException {
            JSONObject objLogin = new JSONObject(result);

            try {
                //Check launch image is downloaded
                if (!isLaunchImageDownloaded()) {
                    JSONObject objInstiDetail = objLogin.getJSONObject("insti_detail");

                    boolean isBackground = objInstiDetail.getBoolean("IsBackground");

                    // Images are fetched only when the institute sets IsBackground; getBoolean and
                    // getString throw if a key is missing, and the outer catch absorbs that.
                    if (isBackground) {
                        String url1 = objInstiDetail.getString("Background1");
                        String url2 = objInstiDetail.getString("Background2");

                        new ModuleLaunch(getApplicationContext()).getBitmap(url1, url2);

                        GetServerData obj1 = new GetServerData();
                        try {
                            b1 = obj1.getBitmap(url1);
                            b2 = obj1.getBitmap(url2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        saveToInternalStorage(b1, "launch1.jpg");
                        saveToInternalStorage(b2, "launch2.jpg");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the result is handled, including before a retry shows
            // a new one.
            dialog.dismiss();
            super.onPostExecute(result);

            if (responseCode != 200) {
                // The failed attempt already raised loginCnt; a retry from here raises it again,
                // ending the round after the third request.
                if (loginCnt < 3) {
                    loginClick();
                } else {
                    Toast.makeText(LoginWithInstituteCoce.this, "Oops Unable to connect server", Toast.LENGTH_LONG).show();
                }
            }

            else {
                // A 200 response with no body is reported as a failure without retrying.
                if (result == null) {
                    Toast.makeText(LoginWithInstituteCoce.this, "Server Connection Failed", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject objLogin = new JSONObject(result);
                        //Save institute details
                        Common.saveInstituteDetails(result, LoginWithInstituteCoce.this, InstituteId);

                        Intent intent = new Intent(LoginWithInstituteCoce.this, Launch1.class);
                        intent.putExtra("InstituteId", InstituteId);
                        intent.putExtra("isSchool", objLogin.getBoolean("isSchool"));
                        finish();
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(LoginWithInstituteCoce.this, "Server Connection Failed", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
    }


    void loginClick() {
        try {

            // Counted before validation, so an empty or non-numeric code also uses up an attempt.
            loginCnt++;
            hideSoftKeyBord();


            if (codeField.getText().toString().trim().equals("")) {
                codeField.setError("Please Enter Code");
            } else {
                // The trimmed text is parsed. A non-numeric code shows an error on the field.
                try {
                    InstituteId = Integer.parseInt(codeField.getText().toString().trim());
                } catch (NumberFormatException e) {
                    codeField.setError("Please Enter Code");
                    return;
                }

                ConnectionDetector cd = new ConnectionDetector(this);
                if (cd.isConnectingToInternet()) {
                    // A new task each time, since an AsyncTask instance executes at most once.
                    new LoadTask().execute();
                } else {
                    Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the bitmap as PNG into the private LaunchImg directory and returns the directory's
     * path, not the file's; a write error is printed and the path is still returned.
     */
    private String saveToInternalStorage(Bitmap bitmapImage, String filename) {
        ContextWrapper cw = new ContextWrapper(this);

        File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
        File mypath = new File(directory, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Returns true only when both cached files open and decode and at least one has more than 5
     * bytes per row; a missing file throws FileNotFoundException, which gives false. On success it
     * also sets the first image as the background of the main layout.
     */
    private boolean isLaunchImageDownloaded() {

        try {
            ContextWrapper cw = new ContextWrapper(this);
            File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
            File f1 = new File(directory, "launch1.jpg");
            File f2 = new File(directory, "launch2.jpg");
            Bitmap b1;
            Bitmap b2;
            try (FileInputStream in1 = new FileInputStream(f1);
                 FileInputStream in2 = new FileInputStream(f2)) {
                b1 = BitmapFactory.decodeStream(in1);
                b2 = BitmapFactory.decodeStream(in2);
            }
            if (b1 == null || b2 == null) {
                return false;
            }

            // Example: row byte counts of 4 and 4 give false, while 4 and 400 pass.
            if (b1.getRowBytes() <= 5 && b2.getRowBytes() <= 5) {
                return false;
            }

            final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main);

            {
                //Set background
                final BitmapDrawable background = new BitmapDrawable(b1);
                // The method runs from doInBackground, so the view change is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setBackground exists from API 16; older versions use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            relativeLayout.setBackground(background);
                        } else {
                            relativeLayout.setBackgroundDrawable(background);
                        }
                    }
                });
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    void hideSoftKeyBord() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View view = this.getCurrentFocus();
        // No focused view means no window token, so there is nothing to hide.
        if (view == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds the terms dialog and shows it only while isAccepted is false; OK copies the checkbox
     * state into isAccepted, so logging in still takes another button press.
     */
    void termsAndCondition() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        builder.setTitle("Terms");
        View view = inflater.inflate(R.layout.tems_and_condition, null, false);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        builder.setView(view);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isAccepted = checkbox.isChecked();
            }
        });
        builder.setNegativeButton("About Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(LoginWithInstituteCoce.this, ContactToBramedex.class));
            }
        });
        if (!isAccepted) {
            builder.show();
        }
    }

}
