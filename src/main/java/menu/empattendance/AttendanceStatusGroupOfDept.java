/*
 * Shows, for one chosen date, the employees not marked absent, grouped under department headings
 * with their in and out punch times. The department choices come from the same SharedPreferences
 * cache as the status screen, while the rows come only from the web reply, which onComplete turns
 * into views. Changing the date or the department sends the request again. Each reply clears the
 * list and the record of departments already headed, so the headings are rebuilt from scratch.
 * Late in-times turn red and out-times before the scheduled end turn green, judged by comparing
 * numeric time fields in each record.
 */
package menu.empattendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AttendanceStatusGroupOfDept extends AppCompatActivity implements DownloadUtility {

    /**
     * Static value shown on the date button in onCreate in place of today's date; when it is
     * empty, the padding step fails silently and the button stays blank.
     */
    public static String passDate = "";
    ArrayList<String> depList =new ArrayList<>();
    Calendar calendar;
    Button btnSelectDate,btnDept;
    LinearLayout ilist;
    /**
     * Stores the picked day (DatePicker months are 0-based, as Calendar expects) and requests data
     * for the new date.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf =new SimpleDateFormat("dd/MM/yyyy");
            btnSelectDate.setText(sdf.format(calendar.getTime()));
            callWebService();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        calendar = Calendar.getInstance();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_status1);
        Toolbar toolbar = findViewById(R.id.toolbar); setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Attendance Status"));
        btnSelectDate =  findViewById(R.id.btnSelectDate);
        btnDept = findViewById(R.id.btnDept);
        btnSelectDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new DatePickerDialog(AttendanceStatusGroupOfDept.this, dateSetListener, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)), calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        btnDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDept();
            }
        });
        getDeptList();
        SimpleDateFormat sdf =new SimpleDateFormat("dd/MM/yyyy");
        btnSelectDate.setText(sdf.format(calendar.getTime()));
        btnDept.setText("All");

        ilist = findViewById(R.id.ilist);
        btnSelectDate.setText(passDate);
        try{
            // When extras exist without a "Department" string, setText(null) leaves the button
            // showing empty text, so in onComplete neither the "All" branch nor any department
            // match adds rows; with no extras at all, the exception keeps "All".
            btnDept.setText(getIntent().getExtras().getString("Department"));
        }catch(Exception e){}
        // Normalise the passed date to dd/MM/yyyy with zero-padded day and month
        try {
            // Month is parsed and then padded, day only padded: "5/3/yyyy" becomes "05/03/yyyy";
            // empty or malformed text throws and is left as it is.
            String year = btnSelectDate.getText().toString().split("/")[2];
            String month =
                    ""+Integer.parseInt(btnSelectDate.getText().toString().split("/")[1]);
            String day = btnSelectDate.getText().toString().split("/")[0];
            if (day.length()==1){
                day = "0"+day;
            }
            if (month.length()==1){
                month = "0"+month;
            }

            btnSelectDate.setText(day+"/"+month+"/"+year);
        }catch (Exception e){}

        callWebService();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Unlike the status screen, failures here are silent and no employee roster is loaded; only
     * the picker choices are rebuilt, with "All" first.
     */
    void getDeptList(){
        SharedPreferences sp = getSharedPreferences("EmpAtt", Context.MODE_PRIVATE);
        try {
            depList.clear();
            depList.add("All");
            JSONObject jo = new JSONObject(sp.getString("EmpAtt", "{}"));
            JSONArray ja = jo.getJSONArray("deptList");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject j = ja.getJSONObject(i);
                depList.add(j.getString("DepartmentName"));
            }
        } catch (Exception e) {
        }
    }
    /**
     * The chosen index maps directly into depList; the new filter applies when the reply to the
     * resent request is rendered.
     */
    void alertDept(){
        AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Department");

        ArrayAdapter<String> aa = new ArrayAdapter(this, android.R.layout.simple_list_item_1,depList);
        builder.setAdapter(aa, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                btnDept.setText(depList.get(i));
                callWebService();
            }
        });
        builder.show();
    }

    /**
     * Same parameters as the status screen but a different endpoint; the reply carries in and out
     * times and reaches onComplete as request id 1.
     */
    void callWebService(){
        long diff = DateAndOther.getMillisecond(btnSelectDate.getText().toString());


        String url = Common.url+"getChangedEmpPresentyWithInout?InstituteId="+Common.getInstituteId(this)+"&YearId="+Common.getYearId(this)+
                "&fromdate="+diff+"&UserId="+Common.getUserId(this);

        AsyncUtilities as = new AsyncUtilities(this, false, url, "", 1,this);
        as.execute();
        Log.e("EMPA", url);

    }

    // Records the department as shown; returns true if it was already present
    boolean isDepartmentpresent(String dep){
        // The scan ignores case, so once "Sales" is added, "SALES" returns true and gets no second
        // heading.
        for (int i =0; i<newDepartment.size() ; i++){
            if(newDepartment.get(i).equalsIgnoreCase(dep)){
                return true;
            }
        }
        newDepartment.add(dep);
        return false;
    }
    /**
     * Departments already given a heading in the current reply; cleared at the start of each
     * reply.
     */
    ArrayList<String> newDepartment = new ArrayList<>();

    @Override
    public void onComplete(String response, int requestId, int statusCode) {

        if(requestId==1 && statusCode==200){
            try {
                JSONArray ja = new JSONArray(response);
                ilist.removeAllViews();
                // Clearing this record lets every department get its heading again in the new
                // list.
                newDepartment.clear();
                for(int i =0;i<ja.length();i++){
                    JSONObject jo = ja.getJSONObject(i);
                    String dept = jo.getString("Department");
                    String emp = jo.getString("EmployeeName");
                    String des = jo.getString("DesignationName");

                    String intime = jo.getString("TransAtteInTime");
                    String outtime = jo.getString("TransAtteOutTime");
                    String mastartTime = jo.getString("EmpMasterInTime");
                    String masEndTime = jo.getString("EmpMasterOutTime");

                    String status = jo.getString("Status").trim();
                    // Only records whose trimmed status is not "A" get a row, so absentees never
                    // appear on this screen.
                    if (status==null || !status.equalsIgnoreCase("A")) {

                        // getString returns a JSON null as the string "null", and such records are
                        // skipped.
                        if(dept.equalsIgnoreCase("null")){
                            continue;
                        }
                        View v = getLayoutInflater().inflate(R.layout.item_emp_atte_status, null);
                        TextView txtEmp = v.findViewById(R.id.txtEmp);
                        TextView txtInTime = v.findViewById(R.id.txtInTime);
                        TextView txtOutTime = v.findViewById(R.id.txtOutTime);
                        txtEmp.setText(emp);

                        txtInTime.setText("");
                        txtOutTime.setText("");
                        // Only JSONException is caught here; any other exception from the time
                        // handling ends the loop in the outer catch with an alert.
                        try {

                            long t = Common.parseDate(jo.getString("InTime"));
                            Date d1 = new Date(t);

                            t = Common.parseDate(jo.getString("OutTime"));
                            Date d2 = new Date(t);

                            SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a");
                            SimpleDateFormat yf = new SimpleDateFormat("yyyy");
                            yf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String timestrin = df.format(d1);
                            // An out-time in the epoch year, 1970 in UTC, is treated as no
                            // punch-out and shown as "-".
                            String timestrout = yf.format(d2).equals("1970") ? "-" : df.format(d2);

                            txtInTime.setText(timestrin);
                            // These stay 0 for any field that was not parsed, so a missing
                            // out-time leaves OutT and MasterOutT equal and the early-leaving test
                            // false.
                            float MasterInT = 0, MasterOutT = 0, InTime = 0, OutT = 0;

                            try {
                                MasterInT = Float.parseFloat(mastartTime);
                                InTime = Float.parseFloat(intime);
                                if (outtime.equals(null) || outtime.equalsIgnoreCase("null")) {
                                    txtOutTime.setText("-");
                                } else {
                                    OutT = Float.parseFloat(outtime);
                                    MasterOutT = Float.parseFloat(masEndTime);
                                }

                                // Late arrival
                                if (MasterInT < InTime) {
                                    // For example, a master value of 9.0 and an in value of 9.25
                                    // compare as 9.0 < 9.25, so the in-time turns red.
                                    try {
                                        txtInTime.setTextColor(getApplicationContext().getResources().getColor(R.color.red));
                                    } catch (Exception e) {
                                    }
                                }

                            } catch (Exception e) {
                            }

                            // Writes the formatted out-time or "-"; the checks below may recolour
                            // or rewrite it.
                            if (!timestrout.contains("1970")) {
                                txtOutTime.setText(timestrout);
                            } else {
                                txtOutTime.setText("-");
                            }

                            // Early leaving
                            if (OutT < MasterOutT) {
                                // For example, an OutT of 17.0 against a MasterOutT of 18.0
                                // colours the out-time green.
                                txtOutTime.setTextColor(getApplicationContext().getResources().getColor(R.color.green));
                            } else {
                                // This branch also runs when OutT and MasterOutT are both 0 and
                                // writes timestrout back, so the null check that follows is what
                                // restores "-" for a missing out-time.
                                txtOutTime.setText(timestrout);
                            }

                            if (outtime.equals(null) || outtime.equalsIgnoreCase("null"))
                                txtOutTime.setText("-");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A heading (the department name on dark gray, then the column header
                        // layout) goes in only before a department's first row, so rows sit under
                        // the right heading only when the reply lists each department's records
                        // together.
                        if(btnDept.getText().toString().equalsIgnoreCase("All")) {

                            if(!isDepartmentpresent(dept)){
                                TextView textView = new TextView(this);
                                textView.setBackgroundColor(Color.DKGRAY);
                                textView.setText(dept);
                                textView.setTextColor(Color.WHITE);
                                ilist.addView(textView);
                                View v2 = getLayoutInflater().inflate(R.layout.item_emp_atte_status_header, null);
                                ilist.addView(v2);
                            }
                            ilist.addView(v);
                        }else if (btnDept.getText().toString().equalsIgnoreCase(dept)){

                            if(!isDepartmentpresent(dept)){
                                TextView textView = new TextView(this);
                                textView.setBackgroundColor(Color.DKGRAY);
                                textView.setText(dept);
                                textView.setTextColor(Color.WHITE);
                                ilist.addView(textView);
                                View v2 = getLayoutInflater().inflate(R.layout.item_emp_atte_status_header, null);
                                ilist.addView(v2);

                            }
                            ilist.addView(v);
                        }
                    }
                }



            }catch(Exception e){
                Common.alert(AttendanceStatusGroupOfDept.this, e.toString());
            }
        }
    }

}
