/*
 * Lets the user choose an institute and an academic year from two spinners, with
 * ModuleSelectInstitude doing the loading and filling. onCreate fetches the user id, puts default
 * entries in both spinners and starts the institute load. The status strings that arrive in
 * onComplete then fill the institute list, fill or position the year list, or, after the button
 * has called loadUserModule, finish the flow. Choosing an institute asks the module to add its
 * years. On "Menu Loaded" the selected institute and year are saved to the "IY" preferences and
 * SpecialActivity replaces this screen.
 */
package com.torvanex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleSelectInstitude;

import common.Common;
import common.DownloadTask;

public class LoginSelectInstitude extends AppCompatActivity implements View.OnClickListener, DownloadTask,
        AdapterView.OnItemSelectedListener {

    String conString;
    Spinner spInstitude, spAcadamyYear;
    Button loginButton;
    ModuleSelectInstitude objModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectinstitude);
        spInstitude = (Spinner) findViewById(R.id.spleavetype);
        spAcadamyYear = (Spinner) findViewById(R.id.spinner2);
        spInstitude = (Spinner) findViewById(R.id.spleavetype);
        spAcadamyYear = (Spinner) findViewById(R.id.spinner2);
        loginButton = (Button) findViewById(R.id.button1);
        loginButton.setOnClickListener(this);

        objModule = new ModuleSelectInstitude(this);

        objModule.getUserId();

        objModule.fillSpinnerDefault(spInstitude, spAcadamyYear);

        objModule.loadInstitude();

        spInstitude.setOnItemSelectedListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Select Institute");
        getSupportActionBar().setTitle("Select Institute");
    }

    @Override
    public void onClick(View v) {

        // The module receives the spinner position, not an institute id, so the position must
        // index the module's institute list.
        objModule.loadUserModule(spInstitude.getSelectedItemPosition());
    }

    @Override
    public void onComplete(String str) {

        // Status strings are matched exactly, case included, except YearIndex, which is found
        // anywhere in the string.
        if (str.equals("fill institute")) {
            objModule.filInstituteList(spInstitude);
        } else if (str.equals("Fill Year")) {

            objModule.filYearDropDown(spAcadamyYear, spInstitude.getSelectedItemPosition());
        } else if (str.contains("YearIndex")) {

            // Expects "YearIndex,<n>": for "YearIndex,2" the third year entry is selected, while
            // -1 leaves the current selection; a missing comma or a non-numeric part throws.
            int index = Integer.parseInt(str.split(",")[1]);
            if (index != -1) {
                spAcadamyYear.setSelection(index);
            }
        } else if (str.equals("Menu Loaded")) {

            //start the next activity

            SharedPreferences.Editor editor = getSharedPreferences("IY", MODE_PRIVATE).edit();
            // Spinner positions index instituteDetaiList and instituteYearDropDown directly, so
            // each list must keep the same order as its spinner's entries.
            editor.putInt("InstituteId", objModule.instituteDetaiList.get(spInstitude.getSelectedItemPosition()).InstituteId);
            editor.putString("InstituteName", objModule.instituteDetaiList.get(spInstitude.getSelectedItemPosition()).InstituteName);
            editor.putInt("YearId", objModule.instituteYearDropDown.get(spAcadamyYear.getSelectedItemPosition()).YearId);
            editor.putString("DisplayYear", objModule.instituteYearDropDown.get(spAcadamyYear.getSelectedItemPosition()).DisplayYear);
            // commit writes synchronously, so the values are stored before SpecialActivity starts.
            editor.commit();

            Intent a = new Intent(LoginSelectInstitude.this, SpecialActivity.class);
            // Finishing first keeps this screen off the back stack; the transition animation
            // applies to the switch.
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            LoginSelectInstitude.this.startActivity(a);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // arg2 is the position of the newly selected institute.
        objModule.addItemtoSpYear(arg2);

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onBackPressed() {
        // Logs out before the default back handling closes the screen.
        new Common().logOut(this);
        super.onBackPressed();
    }
}
