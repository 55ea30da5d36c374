/*
 * Lets a signed-in user change their password. onCreate binds the form and localises its labels
 * through Common.getLangString. The button handler checks the new password locally, then hands the
 * old and new passwords to a ModuleLogin built with this activity. The reply string arrives in
 * onComplete, which matches quoted tokens in the raw text. On success the local user record is
 * updated and the session is logged out. A dialog that cannot be dismissed then sends the user to
 * Launch in a fresh task.
 */
package com.torvanex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleLogin;
import bussinesslogic.ModuleMainActivity;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOUserMaster1;

import netrequest.ConnectionDetector;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener, DownloadTask {

    /**
     * Form fields, bound in order from editText1 to editText4: user name, old password, new
     * password and confirmation.
     */
    EditText edusername, edOld, edNew, edConfirm;
    TextView t1, t2, t3, textView4;
    Button btn;
    /**
     * This user name is the one sent with the request. It comes from Common.getCorrectUserName,
     * not from the edusername field, which is only cleared on success.
     */
    String Name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepass);
        edusername = (EditText) findViewById(R.id.editText1);
        edOld = (EditText) findViewById(R.id.editText2);
        edNew = (EditText) findViewById(R.id.editText3);
        edConfirm = (EditText) findViewById(R.id.editText4);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_drawer);
        // Must run after the four EditText lookups above, because initUI sets their typefaces and
        // hints and would throw on null fields.
        initUI();
        getSupportActionBar().setTitle(Common.getLangString("Change Password"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        findViewById(R.id.button1).setOnClickListener(this);
        Name = Common.getCorrectUserName(this);
    }

    /**
     * Turns the platform action bar title white by looking up the framework id "action_bar_title"
     * by name. SDK_INT > 10 limits this to API 11 and up. If the view is not found, setTextColor
     * throws, and the catch prints the error and carries on.
     */
    void changeActionbar() {
        if (Build.VERSION.SDK_INT > 10) {
            try {

                TextView textView = (TextView) findViewById(getResources().getIdentifier(
                        "action_bar_title", "id", "android"));

                textView.setTextColor(Color.rgb(255, 255, 255));
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // The toolbar's navigation icon acts as Back, and the event still falls through to
            // super.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initUI() {
        // The font is loaded from assets on each call, and a missing font file makes
        // createFromAsset throw.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");
        t1 = (TextView) findViewById(R.id.textView1);
        t2 = (TextView) findViewById(R.id.textView2);
        t3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);
        btn = (Button) findViewById(R.id.button1);


        t1.setTypeface(tf);
        t2.setTypeface(tf);
        t3.setTypeface(tf);
        btn.setTypeface(tf);
        edOld.setTypeface(tf);
        edNew.setTypeface(tf);
        edConfirm.setTypeface(tf);

        // Each label passes its English text to getLangString as the lookup key.
        t1.setText(Common.getLangString("User Name"));
        t2.setText(Common.getLangString("Old Password"));
        t3.setText(Common.getLangString("New Password"));
        textView4.setText(Common.getLangString("Confirm Password"));
        edOld.setHint(Common.getLangString("Old Password"));
        edNew.setHint(Common.getLangString("New Password"));
        edConfirm.setHint(Common.getLangString("Confirm Password"));
        edusername.setHint(Common.getLangString("User Name"));
        btn.setText(Common.getLangString("CHANGE PASSWORD"));

        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {

        // Length is checked on the trimmed text, so padding spaces do not count. For example, "
        // abcd  " trims to 4 characters and is rejected here, while "abc def" (7) passes and is
        // then rejected below for its space.
        if (edNew.getText().toString().trim().length() < 6) {
            Toast.makeText(this, Common.getLangString("Minimum 6 character required for new password"), Toast.LENGTH_SHORT).show();
        } else {
            hideSoftKeyBord();
            ModuleLogin obj = new ModuleLogin(this);
            // Checked on the untrimmed text, so any space rejects the password, including a
            // leading or trailing one.
            if (edNew.getText().toString().contains(" ")) {
                Toast.makeText(this, Common.getLangString("space not allowed in password"), Toast.LENGTH_LONG).show();
            } else if (!edNew.getText().toString().equals(edConfirm.getText().toString())) {
                Toast.makeText(this, Common.getLangString("Password Re-password not matches ..Try again"), Toast.LENGTH_LONG).show();
            } else {
                ItemDAOUserMaster1 objdao = new ItemDAOUserMaster1(this);
                ConnectionDetector obj1 = new ConnectionDetector(this);
                // When offline, no request is made: only a toast is shown and the form keeps its
                // input.
                if (obj1.isConnectingToInternet()) {
                    obj.UserName = Name;
                    // The old password goes in Password and the new one in NewPassword, then
                    // changePassword starts the request. Its outcome is handled in onComplete.
                    obj.Password = edOld.getText().toString();
                    obj.NewPassword = edNew.getText().toString();
                    obj.changePassword();

                } else {
                    Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onComplete(String result) {
        // A null reply and a reply with no known token both end in the same "Unable to Process
        // Request" toast.
        if (result != null) {
            // The match includes the quotes, so only the quoted word counts; text such as
            // "NotUpdated" does not match.
            if (result.contains("\"Updated\"")) {
                Toast.makeText(this, "Password Changed", Toast.LENGTH_LONG).show();
                ItemDAOUserMaster1 objdao = new ItemDAOUserMaster1(this);
                // Reads the new password before the fields are cleared below; swapping these steps
                // would store an empty password locally.
                objdao.updatePass(edNew.getText().toString(),0);
                edusername.setText("");
                edOld.setText("");
                edNew.setText("");
                edConfirm.setText("");
                try
                {
                    // Any failure while logging out is swallowed, so the confirmation dialog still
                    // appears.
                    new ModuleMainActivity(this).logout1();
                }
                catch(Exception e)
                {

                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

                alertDialog.setMessage("Password Changed");

                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent ik = new Intent(ChangePassword.this, Launch.class);
                        // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot
                        // return to this screen after the change.
                        ik.setFlags(

                                Intent.FLAG_ACTIVITY_NEW_TASK |

                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(ik);
                    }
                });
                // Back and taps outside the dialog cannot close it, so the OK button is what leads
                // on to Launch. The cancel listener repeats the same navigation.
                alertDialog.setCancelable(false);

                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {


                        Intent ik = new Intent(ChangePassword.this, Launch.class);
                        ik.setFlags(

                                Intent.FLAG_ACTIVITY_NEW_TASK |

                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(ik);
                    }
                });
                alertDialog.show();
            } else if (result.contains("\"Unmatch Password\"")) {
                Toast.makeText(this, "Invalid User or Password", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Unable to Process Request", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Unable to Process Request", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Hiding the keyboard needs the window token of the focused view. With nothing focused the
     * method simply returns.
     */
    void hideSoftKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
