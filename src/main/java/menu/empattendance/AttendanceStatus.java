/*
 * Lists employees with their attendance status for one chosen date, optionally limited to one
 * department or to absentees only. The employee roster and the department names come from a JSON
 * string cached in SharedPreferences under "EmpAtt". The day's statuses come from a web request
 * whose reply arrives later in onComplete. Picking a date or a department sends the request again,
 * and each reply first reloads the roster through getDeptList and parseEmployees, so the
 * department on the button is applied before the rows are rebuilt.
 */
package menu.empattendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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

import talnotra.GsonEmployeeForNotice;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AttendanceStatus extends AppCompatActivity implements DownloadUtility{
    /**
     * When true (set from the "IsAbsent" intent extra), only employees whose status is "A" get a
     * row; otherwise employees with any status, and those with no status record, are listed too.
     */
    public boolean IsAbsent = false;
    /**
     * Department choices for the picker dialog: "All" first, then the cached names in stored
     * order, so a dialog index maps straight to an entry here.
     */
    ArrayList<String>depList =new ArrayList<>();

    /**
     * Static, so it holds whatever was assigned before this activity starts; onCreate puts it on
     * the date button in place of today's date.
     */
    public static String passDate = "";

    Calendar calendar;
    Button btnSelectDate,btnDept;
    LinearLayout ilist;
    /**
     * DatePicker and Calendar both count months from 0, so the value is stored unchanged; picking
     * 5 March gives month 2 and the button shows 05/03 followed by the year. The new date then
     * triggers a fresh request.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
            btnSelectDate.setText(sdf.format(calendar.getTime()));
            callWebService();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        calendar = Calendar.getInstance();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); setSupportActionBar(toolbar);
        try{
            // getExtras() is null when the activity starts without extras; the exception is
            // swallowed and IsAbsent stays false.
            IsAbsent = getIntent().getExtras().getBoolean("IsAbsent");
        }catch(Exception e){}

        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Absent Employee"));
        btnSelectDate = (Button) findViewById(R.id.btnSelectDate);
        btnDept = findViewById(R.id.btnDept);
        btnSelectDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new DatePickerDialog(AttendanceStatus.this, dateSetListener, calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)), calendar.get(Calendar.DAY_OF_MONTH)).show();

            }

        });

        btnDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDept();
            }
        });
        // The button must read "All" before getDeptList runs, because parseEmployees filters the
        // roster by this button's text.
        btnDept.setText("All");
        getDeptList();
        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        btnSelectDate.setText(sdf.format(calendar.getTime()));



        ilist = findViewById(R.id.ilist);
        // Overrides today's date set just above; if passDate is empty, the split below throws, the
        // exception is swallowed and the button stays blank.
        btnSelectDate.setText(passDate);
        try{
            // A non-empty "Department" extra replaces "All" after the roster was already loaded
            // with "All"; it takes effect in onComplete, which reloads the roster.
            String dep = getIntent().getExtras().getString("Department");
            if(dep!=null && !dep.equalsIgnoreCase("")){
                btnDept.setText(dep);
            }
        }catch(Exception e){}
        // Normalise the passed date to dd/MM/yyyy with zero-padded day and month
        try {
            // Month goes through Integer.parseInt, so "03" and "3" both become "3" before padding,
            // while day is only padded: "5/03/yyyy" becomes "05/03/yyyy". Fewer than three parts
            // or a non-numeric month throws and leaves the text unchanged.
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
        // The title chosen here replaces the localized one set earlier and uses the literal
        // English text.
        if(IsAbsent==true){
            getSupportActionBar().setTitle("Absent Employee");
        }else{
            getSupportActionBar().setTitle("Attendance Status");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The toolbar's back icon arrives as android.R.id.home and closes the screen like the back
        // button.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Rebuilds depList and, through parseEmployees, the roster from the cached JSON. With nothing
     * cached, the default "{}" has no "deptList", so getJSONArray throws, an alert shows the
     * exception, depList holds only "All" and employeelist keeps its previous contents.
     */
    void getDeptList(){

        SharedPreferences sp = getSharedPreferences("EmpAtt", Context.MODE_PRIVATE);
        try {
            depList.clear();
            depList.add("All");
            JSONObject jo = new JSONObject(sp.getString("EmpAtt","{}"));
            JSONArray ja = jo.getJSONArray("deptList");
            for(int i=0;i<ja.length();i++){
                JSONObject j = ja.getJSONObject(i);
                depList.add(j.getString("DepartmentName"));
            }

            parseEmployees(jo.getJSONArray("empList").toString());
        }catch (Exception e){
            Common.alert(AttendanceStatus.this, e.toString());
        }



    }
    /**
     * Choosing an entry sets the department button and requests the current date again; the new
     * filter is applied when onComplete reloads the roster.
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
     * The date text becomes milliseconds for the fromdate parameter; the reply reaches onComplete
     * with request id 1, the only id that method handles.
     */
    void callWebService(){
        long diff = DateAndOther.getMillisecond(btnSelectDate.getText().toString());
        String url = Common.url+"getEmpPresenty?InstituteId="+Common.getInstituteId(this)+"&YearId="+Common.getYearId(this)+
                "&fromdate="+diff+"&UserId="+Common.getUserId(this);
        AsyncUtilities as = new AsyncUtilities(this, false, url, "", 1,this);
        as.execute();
        Log.e("EMPA", url);
    }

    /**
     * Maps EmployeeMainId to the status from the latest reply; it is cleared for each reply, and
     * for a duplicate id the later record wins.
     */
    HashMap<Integer,String> map = new HashMap<>();

    @Override
    public void onComplete(String response, int requestId, int statusCode) {

        // Other ids or status codes are ignored, leaving the previous list on screen.
        if(requestId==1 && statusCode==200){
            try {
                // Reloads the roster so it matches the department now on the button before any
                // rows are built.
                getDeptList();
                map.clear();
                JSONArray ja = new JSONArray(response);

                ilist.removeAllViews();

                for(int i =0;i<ja.length();i++){
                    JSONObject jo = ja.getJSONObject(i);
                    // getString throws when any of these keys is missing, which sends the whole
                    // reply to the alert in the catch below.
                    String dept = jo.getString("Department");
                    String emp = jo.getString("EmployeeName");
                    String des = jo.getString("DesignationName");
                    String status = jo.getString("Status");

                    try{
                        // Records without an integer EmployeeMainId are skipped rather than
                        // failing the whole reply.
                        Integer key = jo.getInt("EmployeeMainId");
                        map.put(key,status);
                    }catch (Exception e){
                        continue;
                    }

                }



                // Rows come from the roster, not the reply: an employee missing from the reply
                // still gets a "-" row unless IsAbsent is set. Id 0 is the "All" placeholder that
                // parseEmployees puts first, so it is skipped.
                for (int j=0; j<employeelist.size() ; j++){

                    if(employeelist.get(j).EmployeeMainId!=0){
                        if (map.containsKey(employeelist.get(j).EmployeeMainId)){
                            // Status "A", in any case, is always listed; other statuses are listed
                            // only when IsAbsent is false.
                            if(map.get(employeelist.get(j).EmployeeMainId).equalsIgnoreCase("A")){
                                View v = getLayoutInflater().inflate(R.layout.item_emp_attendance_status, null);
                                TextView txtDept = v.findViewById(R.id.txtDept);
                                TextView txtName =  v.findViewById(R.id.txtName);
                                TextView txtStatus =  v.findViewById(R.id.txtStatus);
                                txtDept.setText(employeelist.get(j).DepartmentName);
                                txtName.setText(employeelist.get(j).EmployeeName+"("+employeelist.get(j).DesignationName+")");

                                txtStatus.setText(map.get(employeelist.get(j).EmployeeMainId));
                                // Repeats per row the same department test that parseEmployees
                                // applied to the roster.
                                if(btnDept.getText().toString().equalsIgnoreCase("All")) {
                                    ilist.addView(v);
                                }else if (btnDept.getText().toString().equalsIgnoreCase(employeelist.get(j).DepartmentName)) {
                                    ilist.addView(v);
                                }

                            } else {
                                if(IsAbsent==false) {
                                    View v = getLayoutInflater().inflate(R.layout.item_emp_attendance_status, null);
                                    TextView txtDept = v.findViewById(R.id.txtDept);
                                    TextView txtName = v.findViewById(R.id.txtName);
                                    TextView txtStatus = v.findViewById(R.id.txtStatus);
                                    txtDept.setText(employeelist.get(j).DepartmentName);
                                    txtName.setText(employeelist.get(j).EmployeeName + "(" + employeelist.get(j).DesignationName + ")");
                                    txtStatus.setText(map.get(employeelist.get(j).EmployeeMainId));
                                    if (btnDept.getText().toString().equalsIgnoreCase("All")) {
                                        ilist.addView(v);
                                    } else if (btnDept.getText().toString().equalsIgnoreCase(employeelist.get(j).DepartmentName)) {
                                        ilist.addView(v);
                                    }

                                }
                            }
                        }else{
                            if(IsAbsent==false) {
                                View v = getLayoutInflater().inflate(R.layout.item_emp_attendance_status, null);
                                TextView txtDept = v.findViewById(R.id.txtDept);
                                TextView txtName = v.findViewById(R.id.txtName);
                                TextView txtStatus = v.findViewById(R.id.txtStatus);
                                txtDept.setText(employeelist.get(j).DepartmentName);
                                txtName.setText(employeelist.get(j).EmployeeName + "(" + employeelist.get(j).DesignationName + ")");
                                txtStatus.setText("-");
                                if(btnDept.getText().toString().equalsIgnoreCase("All")) {
                                    ilist.addView(v);
                                }else if  (btnDept.getText().toString().equalsIgnoreCase(employeelist.get(j).DepartmentName)){
                                    ilist.addView(v);
                                }
                            }

                        }

                    }

                }
            }catch(Exception e){
                Common.alert(AttendanceStatus.this, e.toString());
            }
        }
    }

    /**
     * Roster: a placeholder with id 0 named "All" first, then the employees that passed the
     * department filter.
     */
    ArrayList<GsonEmployeeForNotice> employeelist = new ArrayList<>();
    /**
     * Each array element is read as JSON text and mapped by Gson, and entries without an
     * EmployeeName are dropped. Any exception is swallowed, so a failure partway leaves the
     * placeholder plus the employees parsed so far.
     */
    void parseEmployees(String jsonstr){
        try{

            Gson gson = new Gson();
            JSONArray ja = new JSONArray(jsonstr);
            employeelist.clear();
            GsonEmployeeForNotice emp = new GsonEmployeeForNotice();
            emp.EmployeeMainId = 0;
            emp.EmployeeName = "All";
            employeelist.add(emp);
            for(int i=0;i<ja.length();i++){
                String js = ja.getString(i);

                 emp = gson.fromJson(js, GsonEmployeeForNotice.class);
                 if(emp.getEmployeeName()!=null) {
                     if(btnDept.getText().toString().equalsIgnoreCase("All")) {
                         employeelist.add(emp);
                     }else if(btnDept.getText().toString().equalsIgnoreCase(emp.DepartmentName)) {
                         employeelist.add(emp);
                     }
                 }
            }

        }catch(Exception e){
        }

    }
}
