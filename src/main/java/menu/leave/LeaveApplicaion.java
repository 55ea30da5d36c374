/*
 * Collects a leave request and hands it to objMoLeave.createLeaveObject and SaveLeave. The request
 * covers leave type, forwarding person, date range, day count, an optional half day and a reason.
 * onCreate loads the leave types and forwarding choices, builds the views through inItView and
 * checks the form on submit before doit assembles the request. The adjust button opens
 * MakeSelection for a result, and onActivityResult turns that result into the lectures array that
 * doit includes. The half-day check box and halfDeducted together keep the total-days field in
 * step with the half-day choice.
 */
package menu.leave;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.Common;
import common.DateAndOther;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveApplicaion extends AppCompatActivity  {
    Button btnfromdate, btntodate, btnAdjust;
    Button submit;
    private int year;
    private int month;
    private int day;
    private Calendar calendar;

    CheckBox ch;
    Spinner sphalfsession;
    EditText edReason, edToatalDays;
    LinearLayout l7;

    MaterialBetterSpinner spType;
    MaterialBetterSpinner spforword;
    MOduleLeave objMoLeave;
   int AdjustedEmployeeId = 0;
    /**
     * Stays null until onActivityResult fills it; doit passes on whatever it holds at that moment.
     */
    JSONArray lectures;
    /**
     * Holds the most recently created date picker dialog.
     */
    DatePickerDialog datePickerDialog;
    TextView textInputLayout;
    /**
     * True only while 0.5 has been taken off the total days by ticking the half-day box, so
     * unticking adds it back only once.
     */
    private boolean halfDeducted = false;


    public boolean onOptionsItemSelected(MenuItem item) {

        int ch = item.getItemId();

        // The toolbar's back arrow arrives as android.R.id.home and acts like the back key; the
        // item is still passed on to the superclass.
        if (ch == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leavenewapplication1);
        objMoLeave = new MOduleLeave(this);
        // Both lists must be parsed before the spinner adapters below read leavenms and
        // forwordnms.
        objMoLeave.parseLeaveType();
        objMoLeave.parseLeaveAuthority();

        inItView();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Leave Application"));
        getSupportActionBar().setTitle(Common.getLangString("Leave Application"));

        // The hint is passed through Common.getLangString, like the other labels.
        spType.setHint(Common.getLangString(spType.getHint().toString()));
        spType.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, objMoLeave.leavenms));
        spType.setFloatingLabelTextColor(Color.BLACK);
        spforword.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, objMoLeave.forwordnms));
        String arr[] = {"First Half", "Second Half"};
        // Half-day spinner position 0 is "First Half" and position 1 is "Second Half"; doit maps
        // the position back to these strings.
        sphalfsession.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arr));

        btnfromdate.setText(DateAndOther.currentDate());
        btntodate.setText(DateAndOther.currentDate());

        // A new request starts at one day, with both dates set to today.
        edToatalDays.setText("" + 1);
        submit.setText(Common.getLangString(submit.getText().toString()));
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideSoftKeyBord();
                // The checks run in order: blank reason, then leave type, then forwarding person;
                // doit runs only when all three pass.
                if (edReason.getText().toString().trim().equals("")) {

                    edReason.setError(Common.getLangString("Reason is Required"));
                    Toast.makeText(LeaveApplicaion.this, Common.getLangString("Reason is Required"),
                            Toast.LENGTH_LONG).show();
                    // The watcher clears the reason error as soon as the field holds any text.
                    edReason.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                            if (s.length() != 0)
                                edReason.setError(null);
                        }
                    });
                } else try {
                    // getSelectedIndex returns -1 while nothing has been chosen; an exception
                    // thrown by doit is caught below and ends the click with no message.
                    if (spType.getSelectedIndex() == -1)
                        Toast.makeText(LeaveApplicaion.this, "Select Leave Type", Toast.LENGTH_LONG).show();
                    else if (spforword.getSelectedIndex() == -1)
                        Toast.makeText(LeaveApplicaion.this, "Select Forword", Toast.LENGTH_LONG).show();
                    else
                        doit();
                } catch (Exception e) {
                }
            }
        });
    }


    void inItView() {
        spType = (MaterialBetterSpinner) findViewById(R.id.spleavetype);
        btnfromdate = (Button) findViewById(R.id.btnfromdate);
        btntodate = (Button) findViewById(R.id.btntodate);

        edToatalDays = (EditText) findViewById(R.id.edTotaldays);
        ch = (CheckBox) findViewById(R.id.checkBox1);
        // Each label is replaced by Common.getLangString of its own current text.
        ch.setText(Common.getLangString(ch.getText().toString()));
        sphalfsession = (Spinner) findViewById(R.id.sphalfsession);
        edReason = (EditText) findViewById(R.id.edReason);

        spforword = (MaterialBetterSpinner) findViewById(R.id.spforword);

        spforword.setFloatingLabelTextColor(Color.BLACK);

        btnAdjust = (Button) findViewById(R.id.btnAdjust);
        btnAdjust.setText(Common.getLangString(btnAdjust.getText().toString()));

        TextView txtFrom = (TextView) findViewById(R.id.txtFrom);
        txtFrom.setText(Common.getLangString(txtFrom.getText().toString()));
        TextView txtTo = (TextView) findViewById(R.id.txtTo);
        txtTo.setText(Common.getLangString(txtTo.getText().toString()));
        TextView txtSession = (TextView) findViewById(R.id.txtSession);
        txtSession.setText(Common.getLangString(txtSession.getText().toString()));
        submit = (Button) findViewById(R.id.btnsubmit);
        l7 = (LinearLayout) findViewById(R.id.l7);


        // im1 and btnfromdate both open a picker for the from date, and im2 and btntodate do the
        // same for the to date; each picker starts at today, not at the date already shown.
        findViewById(R.id.im1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(LeaveApplicaion.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Picker months are zero-based, so the month is shifted by one before
                        // writing day-month-year; day 5 of March gives "5-3-yyyy".
                        btnfromdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"
                                + year);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        btnfromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                datePickerDialog = new DatePickerDialog(LeaveApplicaion.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        btnfromdate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"
                                + year);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        findViewById(R.id.im2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(LeaveApplicaion.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        btntodate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"
                                + year);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        btntodate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(LeaveApplicaion.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        btntodate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-"
                                + year);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
        btnAdjust.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                   // Request code 1 is the code that onActivityResult checks for the adjustment
                   // result.
                   startActivityForResult(new Intent(LeaveApplicaion.this, MakeSelection.class), 1);


            }
        });

        // The session spinner and its layout l7 start disabled and hidden; the check box toggles
        // both.
        sphalfsession.setEnabled(false);
        l7.setVisibility(View.INVISIBLE);

        ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                sphalfsession.setEnabled(arg1);
                if (arg1) {
                    l7.setVisibility(View.VISIBLE);
                    if (!edToatalDays.getText().toString().trim().equals("")) {
                        // Ticking takes half a day off, so "1" becomes "0.5". The change is made
                        // only if the result stays above zero, so "0.5" is left as it is and
                        // halfDeducted stays false.
                        float d = Float.parseFloat(edToatalDays.getText().toString());
                        d = d - 0.5f;
                        if (d > 0) {
                            edToatalDays.setText(d + "");
                            halfDeducted = true;
                        }
                    }
                } else {
                    l7.setVisibility(View.INVISIBLE);
                    // Unticking gives back the 0.5 taken off when the box was ticked.
                    if (halfDeducted && !edToatalDays.getText().toString().trim().equals("")) {
                        float d = Float.parseFloat(edToatalDays.getText().toString());
                        edToatalDays.setText((d + 0.5f) + "");
                    }
                    // Cleared on every untick, so the next tick starts fresh.
                    halfDeducted = false;
                }

            }
        });
    }

    /**
     * Reads the form into createLeaveObject's arguments; city and tour place are empty and working
     * days are 0.
     */
    void doit() {
        String from_date = btnfromdate.getText().toString();
        String toDate = btntodate.getText().toString();
        String reason = edReason.getText().toString();
        String city = "";
        String tourplace = "";
        // The leave id and the name come from the same spinner index, so leaveIds and leavenms
        // must be in the same order.
        int ltid = objMoLeave.leaveIds.get(spType.getSelectedIndex());
        String authrv = objMoLeave.leavenms.get(spType.getSelectedIndex());
        // The forwarding id is narrowed to int and then widened back to long.
        long forwardingEmp = objMoLeave.forwordIds.get(spforword.getSelectedIndex()).intValue();
        float workingDays = 0;
        float totalDays = 0;
        boolean ishalfday = ch.isChecked();
        try {
            // If the field cannot be parsed, totalDays stays 0.
            totalDays = Float.parseFloat(edToatalDays.getText().toString());
        } catch (Exception e) {
        }
        String hslftype = "";
        // Position 0 gives "First Half" and any other position gives "Second Half", even when the
        // half-day box is unchecked.
        if (sphalfsession.getSelectedItemPosition() == 0)
            hslftype = "First Half";
        else hslftype = "Second Half";


        try {
            // appno is set to 1 before the leave object is built.
            objMoLeave.appno = Integer.parseInt("1");
            String s = objMoLeave.createLeaveObject(from_date, toDate,
                    reason, city, tourplace, authrv, ltid, forwardingEmp, ishalfday, totalDays, workingDays, hslftype, lectures);
            // The JSON text is logged before SaveLeave is called.
            Log.d("RRR 1", s);
           objMoLeave.SaveLeave(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which result last came back: 0 for none or unrecognised, 1 for a single employee, 2
     * for a list of lectures.
     */
    int rflag = 0;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset on every result, so a cancelled or unrecognised result leaves it at 0 while
        // lectures keeps its earlier value.
        rflag = 0;

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // "Employee Adjusted" is the Key that AdjustedEmployee.onClick sets.
            if (data.getStringExtra("Key").equals("Employee Adjusted")) {

                try {
                    rflag = 1;
                    JSONObject obj = new JSONObject();
                    obj.put("AdjustedEmployeeId", data.getIntExtra("AdjustedEmployeeId", 0));
                    String da = "";
                    // The form's dates are reordered from day-month-year to month-day-year, so
                    // "5-3-yyyy" becomes "3-5-yyyy"; this object carries the employee, the dates
                    // and the status but no PeriodNo.
                    da = btnfromdate.getText().toString().split("-")[0];
                    String mon = btnfromdate.getText().toString().split("-")[1];
                    String y = btnfromdate.getText().toString().split("-")[2];

                    obj.put("AdjustedFromDate", mon + "-" + da + "-" + y);
                    da = btntodate.getText().toString().split("-")[0];
                    mon = btntodate.getText().toString().split("-")[1];
                    y = btntodate.getText().toString().split("-")[2];

                    obj.put("AdjustedToDate", mon + "-" + da + "-" + y);
                    obj.put("AdjustedStatus", "Applied");
                    // A new array replaces any earlier lectures, so only the latest selection is
                    // sent.
                    lectures = new JSONArray();
                    lectures.put(obj);
                    // The adjust button turns green to show that an adjustment is attached.
                    if (lectures.length() != 0)
                        btnAdjust.setBackgroundColor(Color.rgb(0, 200, 0));
                } catch (Exception e) {

                }
            } else if (data.getStringExtra("Key").equals("Lecture Adjusted")) {
                try {
                    rflag = 2;
                    String str = data.getStringExtra("lectures");
                    // "Lecture Adjusted" carries the JSON array string built by LeaveAdustment,
                    // already in month-day-year order; it replaces lectures whole.
                    lectures = new JSONArray(str);
                    if (lectures.length() != 0)
                        btnAdjust.setBackgroundColor(Color.rgb(0, 200, 0));
                } catch (Exception j) {

                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard each time the screen comes back to the foreground.
        hideSoftKeyBord();
    }

    void hideSoftKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);

        // Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();

        // If no view currently has focus, there is no keyboard to hide
        if (view == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves the keyboard shown if it was forced open.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
