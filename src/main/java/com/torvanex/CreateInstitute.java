/*
 * Form for registering an institute. onClick copies nine of the text fields into fields of the
 * activity, derives the school flag from a radio button and marks each empty required field with
 * an error. Only when every required field is filled and a connection is available does it pass
 * the values to ModuleCreateInstitute and call storeInstitute. That module is built with this
 * activity, and the reply string comes back in onComplete.
 */
package com.torvanex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleCreateInstitute;

import common.DownloadTask;

import netrequest.ConnectionDetector;

public class CreateInstitute extends AppCompatActivity implements View.OnClickListener, DownloadTask {

    RadioGroup rg;
    /**
     * A snapshot of the form, taken on each click; isSchool holds "1" or "0".
     */
    String name, trust, city, district, state, website, pricipal, no, landline, isSchool = "0";
    /**
     * Created once in onCreate and reused for every submit.
     */
    ModuleCreateInstitute objModuleCreateInstitute;
    EditText edname, edtrust, edcity, eddistrict, edstate, edwebsite, edpricipal, edno, edlandline, edemail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createinstitute);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle("Create Institute");
        edname = (EditText) findViewById(R.id.edinstitute);
        edtrust = (EditText) findViewById(R.id.edtrust);
        edcity = (EditText) findViewById(R.id.edcity);
        eddistrict = (EditText) findViewById(R.id.eddistrict);
        edstate = (EditText) findViewById(R.id.edstate);
        edwebsite = (EditText) findViewById(R.id.edwebsite);
        edpricipal = (EditText) findViewById(R.id.edpricipal);
        edno = (EditText) findViewById(R.id.ednumber);
        edlandline = (EditText) findViewById(R.id.edlandline);
        edemail = (EditText) findViewById(R.id.edemail);

        objModuleCreateInstitute = new ModuleCreateInstitute(this);
        findViewById(R.id.button1).setOnClickListener(this);

    }

    @Override
    public void onClick(View arg0) {
        name = edname.getText().toString();
        trust = edtrust.getText().toString();
        city = edcity.getText().toString();
        district = eddistrict.getText().toString();
        state = edstate.getText().toString();
        website = edwebsite.getText().toString();
        pricipal = edpricipal.getText().toString();
        no = edno.getText().toString();
        landline = edlandline.getText().toString();
        // A checked radio0 gives "1" and any other state gives "0"; the flag is recomputed on
        // every click.
        RadioButton objRadioButton = (RadioButton) findViewById(R.id.radio0);
        if (objRadioButton.isChecked()) {
            isSchool = "1";
        } else {
            isSchool = "0";
        }
        // Every check runs even after one fails, so all empty fields are marked at once. For
        // example, a blank city and a blank state set two errors, and flag stays 1.
        int flag = 0;
        // The checks trim the text, so spaces alone count as empty, but the untrimmed strings are
        // what gets sent.
        if (name.trim().equals("")) {
            edname.setError("Institute Name Required");
            flag = 1;
        }
        if (trust.trim().equals("")) {
            edtrust.setError("Trust Name Required");
            flag = 1;
        }
        if (city.trim().equals("")) {
            edcity.setError("City Name Required");
            flag = 1;
        }
        if (district.trim().equals("")) {
            eddistrict.setError("District Name Required");
            flag = 1;
        }
        if (state.trim().equals("")) {
            edstate.setError("State Name Required");
            flag = 1;
        }
        if (website.trim().equals("")) {
            edwebsite.setError("Website Name Required");
            flag = 1;
        }
        if (pricipal.trim().equals("")) {
            edpricipal.setError("Pricipal Name Required");
            flag = 1;
        }
        if (no.trim().equals("")) {
            edno.setError("Mobile No. Required");
            flag = 1;
        }
        if (landline.trim().equals("")) {
            edlandline.setError("Landline No. Required");
            flag = 1;
        }

        // Email is not among the checks and may be empty.
        if (flag == 0) {
            ConnectionDetector obj = new ConnectionDetector(this);
            if (obj.isConnectingToInternet()) {
                objModuleCreateInstitute.setData(name, trust,
                        city, district, state, website, pricipal,
                        no, landline, isSchool);
                // Email is set apart from setData and is assigned before storeInstitute is called.
                objModuleCreateInstitute.email = edemail.getText().toString();
                objModuleCreateInstitute.storeInstitute();
            } else {
                // When offline, nothing is sent and the fields keep their values.
                Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_LONG).show();
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // The toolbar back arrow returns to the previous screen, and the event still goes on
            // to super.
            case android.R.id.home:
                onBackPressed();
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog says whether the institute was saved: the server answers the new InstituteId
     * when it was. "Ok" then finishes the screen, and otherwise only closes the dialog, as "Try
     * Again" always does, leaving the fields filled for another submit.
     */
    @Override
    public void onComplete(String result) {
        // A null reply counts as not saved, and any reply containing the text InstituteId counts
        // as saved.
        final boolean saved = result != null && result.contains("InstituteId");
        AlertDialog.Builder ErrorAlert = new AlertDialog.Builder(this);
        ErrorAlert.setMessage(saved ? "Data saved Successfully" : "Data not saved");
        ErrorAlert.setTitle("");
        ErrorAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (saved)
                    finish();
            }
        });
        ErrorAlert.setNegativeButton("Try Again", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });


        ErrorAlert.show();

    }

}
