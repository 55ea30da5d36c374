/*
 * Builds a list of lecture adjustments and returns them to the caller as one JSON array; each
 * adjustment is an employee, a date range and a period number. initVIew loads employees into a
 * spinner and wires up the date pickers. The add button checks the period and appends a record
 * through addRecord, and tapping a row offers to remove it. The top button rewrites each record's
 * dates and finishes with RESULT_OK, Key "Lecture Adjusted" and the array under "lectures". The
 * list is shared by the adapter, addRecord, the removal dialog and the result builder.
 */
package menu.leave;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.torvanex.R;

import common.DateAndOther;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveAdustment extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    Spinner sp;
    Button btnfromdate, btntodate, btnadd;
    EditText edPeriod;
    ListView lv;
    /**
     * Holds the records added so far; the adapter is given this same list object, so every change
     * must be followed by notifyDataSetChanged.
     */
    ArrayList<TeacherAllocateBean> list = new ArrayList<TeacherAllocateBean>();
    TecherAllocateAdapter adapter;
    MOduleLeave objLeave;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaveadjustedemployee);

        // button1 goes to this activity's onClick, which sends the collected records back.
        findViewById(R.id.button1).setOnClickListener(this);
btnadd=(Button)findViewById(R.id.btnAdd);
        // The adapter is created here, before initVIew, because initVIew attaches it to the list
        // view.
        adapter = new TecherAllocateAdapter(this, list);
btnadd.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View v) {
        // A blank period stops the add with a toast, so addRecord only sees non-blank text.
        if(edPeriod.getText().toString().trim().equals("") ||
                edPeriod.getText().toString().trim().equals("")){
            Toast.makeText(LeaveAdustment.this,"Enter Period No.", Toast.LENGTH_LONG).show();
               return;
        }
        addRecord();
    }
});
        // objLeave must exist before initVIew, which calls parseEmployees on it.
        objLeave = new MOduleLeave(this);
        initVIew();
    }
      private void addRecord() {
        TeacherAllocateBean o=new TeacherAllocateBean();
        o.fromDate=btnfromdate.getText().toString();
        o.toDate=btntodate.getText().toString();
        // The period text is parsed as a whole number, so "3" gives 3.
        o.Period=Integer.parseInt(edPeriod.getText().toString());
        // The id and the name are both read at the spinner's current position, so employeesIds and
        // employeesnms must be in the same order.
        o.EmpId=objLeave.employeesIds.get(sp.getSelectedItemPosition());
        o.teacherNm=objLeave.employeesnms.get(sp.getSelectedItemPosition());
        list.add(o);

        AlertDialog.Builder b=new AlertDialog.Builder(this);
        b.setTitle("Lecture Adjustment");
        b.setMessage("One Lecture Adjusted");
        b.setPositiveButton("OK", null);
        b.show();
        hideSoftKeyBord();
         // After the record is stored, the form resets: both dates go back to today and the period
         // field is emptied.
         clearView();
           adapter.notifyDataSetChanged();
    }
   public void clearView(){
        btnfromdate.setText(DateAndOther.currentDate());
        btntodate.setText(DateAndOther.currentDate());
         edPeriod.setText("");

    }
    private void initVIew() {
        btnfromdate = (Button) findViewById(R.id.btnfromdate);
        btntodate = (Button) findViewById(R.id.btnTodate);
        btnfromdate.setText(DateAndOther.currentDate());
        btntodate.setText(DateAndOther.currentDate());
        sp = (Spinner) findViewById(R.id.spemp);
        edPeriod = (EditText) findViewById(R.id.edperiod);

        lv = (ListView) findViewById(R.id.listView1);
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);


        objLeave.parseEmployees();
        ArrayAdapter arr = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, objLeave.employeesnms);
        sp.setAdapter(arr);
        btnfromdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The clicked button's id is passed in so that the chosen date is written back to
                // that same button.
                DatePickerFragment date = new DatePickerFragment((view.getId()));
                date.show(getSupportFragmentManager(), "datePicker");
            }
        });
        btntodate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DatePickerFragment date = new DatePickerFragment((view.getId()));
                date.show(getSupportFragmentManager(), "datePicker");
            }
        });
        findViewById(R.id.im1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The calendar icons pass the matching button's id, so im1 sets the from date and
                // im2 sets the to date.
                DatePickerFragment date = new DatePickerFragment((btnfromdate.getId()));
                date.show(getSupportFragmentManager(), "datePicker");
            }
        });

        findViewById(R.id.im2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DatePickerFragment date = new DatePickerFragment((btntodate.getId()));
                date.show(getSupportFragmentManager(), "datePicker");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // If any step throws, the catch drops the exception: no result is set and the activity
        // stays open.
        try {
            Intent i = new Intent();
            i.putExtra("Key", "Lecture Adjusted");

            // Each record becomes one JSON object, and the whole array is sent back as a string.
            JSONArray ar = new JSONArray();
            for (int s = 0; s < list.size(); s++) {
                JSONObject obj = new JSONObject();
                obj.put("AdjustedEmployeeId", list.get(s).EmpId);

                String da = list.get(s).fromDate.split("-")[0];
                String mon = list.get(s).fromDate.split("-")[1];
                String y = list.get(s).fromDate.split("-")[2];
                // Dates are held as day-month-year and are rewritten in place as month-day-year,
                // so "5-3-yyyy" becomes "3-5-yyyy"; the records in list keep the new order
                // afterwards.
                list.get(s).fromDate = mon + "-" + da + "-" + y;

                da = list.get(s).toDate.split("-")[0];
                mon = list.get(s).toDate.split("-")[1];
                y = list.get(s).toDate.split("-")[2];
                list.get(s).toDate = mon + "-" + da + "-" + y;

                obj.put("AdjustedFromDate", list.get(s).fromDate);
                obj.put("AdjustedToDate", list.get(s).toDate);
                obj.put("PeriodNo", list.get(s).Period);
                obj.put("AdjustedStatus", "Applied");
                ar.put(obj);
            }
            i.putExtra("lectures", ar.toString());
            setResult(RESULT_OK, i);
            finish();
        } catch (Exception j) {

        }

    }

    /**
     * Date picker that writes the chosen date to the button whose view id it was given.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        int res;

        /**
         * The empty constructor lets the framework recreate the fragment; the id then comes from
         * the arguments bundle.
         */
        public DatePickerFragment() {
        }

        DatePickerFragment(int i) {
            res = i;
            Bundle args = new Bundle();
            args.putInt("res", i);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reading res back from the arguments keeps the target id after the fragment has been
            // recreated through the no-argument constructor.
            res = getArguments().getInt("res");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date on the button with the stored id
            Button b = (Button) getActivity().findViewById(res);
            // Picker months are zero-based, so one is added; the text keeps the day-month-year
            // order that onClick splits on "-".
            b.setText(day + "-" + (month + 1) + "-" + year);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Lecture Adjustment");
        b.setMessage("Remove Adjusted Lecture");
        b.setPositiveButton("Remove", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // position is final so that the dialog callback removes the row that was tapped.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        b.setNegativeButton("Cancel", null);
        b.show();
    }
    void hideSoftKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
