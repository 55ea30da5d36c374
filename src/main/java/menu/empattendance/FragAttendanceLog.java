/*
 * Shows an employee attendance log for a date range, optionally narrowed by department and
 * employee, as a list grouped per employee. The department and employee pickers are filled from a
 * JSON object cached in the "EmpAtt" shared preferences, and choosing a department rebuilds the
 * employee choices. callWebService builds a query URL from the two date buttons, the department id
 * and the chosen or own employee id, and runs it through AsyncUtilities with flag 3. onComplete
 * parses the returned array, drops rows whose Status is null or "A", groups the rest in map and
 * hands map to EmpLogAdapter. The button texts, the btnEmp tag, depList, employeelist and map are
 * the state these steps share.
 */
package menu.empattendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import talnotra.GsonEmployeeForNotice;
import talnotra.Gson_Emp_Atte_log;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class FragAttendanceLog extends Fragment implements DownloadUtility{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public FragAttendanceLog() {
        // Required empty public constructor
    }



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragAttendanceLog.
     */
    public static FragAttendanceLog newInstance(String param1, String param2) {
        FragAttendanceLog fragment = new FragAttendanceLog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * These views are assigned in onCreateView; getDeptList, getDeptid, parseEmployees and
     * callWebService read their texts and tags, so none of them may run before the view is
     * inflated.
     */
    Button btnSelectDate,btnEmp,btnToDate,btnDept,btnShow;
    int DeptId=0;
    /**
     * Department names for the picker; index 0 is always "All" after getDeptList, so dialog
     * positions line up with this list.
     */
    ArrayList<String> depList = new ArrayList<>();
    /**
     * calendar backs the From button and calendar1 the To button; each date-set listener writes
     * the picked day into its own calendar, which also seeds the next picker opened from that
     * button.
     */
    Calendar calendar=Calendar.getInstance(),calendar1=Calendar.getInstance()
                ;
    /**
     * The button shows dd/MM/yyyy, and it is this text, not the calendar, that callWebService
     * later converts to milliseconds.
     */
    DatePickerDialog.OnDateSetListener dateSetListener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            calendar.set(Calendar.YEAR, i);
            calendar.set(Calendar.MONTH, i1);
            calendar.set(Calendar.DAY_OF_MONTH, i2);
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
            btnSelectDate.setText(simpleDateFormat.format(calendar.getTime()));
        }
    };
    DatePickerDialog.OnDateSetListener dateSetListener1=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            calendar1.set(Calendar.YEAR, i);
            calendar1.set(Calendar.MONTH, i1);
            calendar1.set(Calendar.DAY_OF_MONTH, i2);
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
            btnToDate.setText(simpleDateFormat.format(calendar1.getTime()));
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_frag_attendance_log, container, false);

        // MONTH is 0-based, so +1 passes the current month as 1 to 12 with the current year; the
        // millisecond value DateAndOther.getFirstDate returns becomes the starting From date,
        // while calendar1 keeps the current moment as the To date.
        calendar.setTimeInMillis(DateAndOther.getFirstDate(calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.YEAR)));

        btnSelectDate=(Button)view.findViewById(R.id.btnSelectDate);
        btnToDate=(Button)view.findViewById(R.id.btnToDate);
        btnDept=(Button)view.findViewById(R.id.btnDept);
        btnShow=(Button)view.findViewById(R.id.btnShow);
        btnEmp=(Button)view.findViewById(R.id.btnEmp);

        btnEmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertEmp();
            }
        });

        btnSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(),dateSetListener,calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(),dateSetListener1,calendar1.get(Calendar.YEAR),
                        calendar1.get(Calendar.MONTH),calendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDept();
            }
        });
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWebService();
            }
        });

        // Department starts as "All", which getDeptid resolves to 0 and parseEmployees treats as
        // no department filter; it has to be set before getDeptList so the employee list is built
        // unfiltered.
        btnDept.setText("All");

        getDeptList();
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
        btnSelectDate.setText(simpleDateFormat.format(calendar.getTime()));
        btnToDate.setText(simpleDateFormat.format(calendar1.getTime()));

        // Re-pads the To text: parseInt strips a leading zero from the month and the length checks
        // restore two digits, so "07" becomes 7 and then "07" again; the day is only padded. Any
        // split or parse failure is swallowed and leaves the formatted text as it is.
        try {

            String y=btnToDate.getText().toString().split("/")[2];
            String m=""+Integer.parseInt(btnToDate.getText().toString().split("/")[1]);
            String d=""+btnToDate.getText().toString().split("/")[0];

            if(d.length() == 1)
            {
                d = "0" + d;
            }
            if(m.length() == 1)
            {
                m = "0" + m;
            }
            btnToDate.setText(d+"/"+m+"/"+y);

        } catch (Exception w){}


        // The first request runs with the initial dates, the "All" department and the employee set
        // in getDeptList; toMyLog must already be set by then for this request to use the own
        // employee id.
        callWebService();

        empFilter = (LinearLayout)view.findViewById(R.id.empFilter);
        // In own-log mode the employee filter is hidden, since callWebService ignores btnEmp's tag
        // in that mode.
        if (toMyLog)
        {
            empFilter.setVisibility(View.GONE);
        }
        return view;
    }

    LinearLayout empFilter;
    /**
     * The From and To button texts, which this class always writes as dd/MM/yyyy, are converted
     * with DateAndOther.getMillisecond into the fromdate and toDate parameters.
     */
    void callWebService(){
        long t= DateAndOther.getMillisecond(btnToDate.getText().toString());
        long f= DateAndOther.getMillisecond(btnSelectDate.getText().toString());

        // Employee id 0 goes out when no specific employee applies: the "All" entry carries 0, and
        // a null or wrong-typed tag on btnEmp throws inside the try, leaving 0.
        int empId = 0;
        if(toMyLog) empId = (int)Common.getEmpId(getActivity());
        else
        {
            try{
            empId = ((GsonEmployeeForNotice)btnEmp.getTag()).EmployeeMainId;
            }catch (Exception e){}
        }
        String url= Common.url+"getEmpPresentyLogChanged?InstituteId="+ Common.getInstituteId(getActivity())+"&YearId="+Common.getYearId(getActivity())+"&fromdate="+f+"&toDate="+t+"&UserId="+Common.getUserId(getActivity())+"&DeptId="+getDeptid()+"&EmpMainId="+empId;
        // Passes 3 as the flag that onComplete tests for and this fragment as the DownloadUtility
        // that receives the result.
        AsyncUtilities asyncUtilities=new AsyncUtilities(getActivity(),false,url,"",3,FragAttendanceLog.this);
        asyncUtilities.execute();
        Log.e("EMPA",url);
    }

    /**
     * Rebuilds depList from the cached "EmpAtt" JSON, resets the employee choice to an "All" entry
     * with id 0 and fills employeelist through parseEmployees. With nothing cached the default
     * "{}" has no deptList, so getJSONArray throws at once: depList keeps only "All" and btnEmp
     * keeps its layout text with no tag.
     */
    void getDeptList(){
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("EmpAtt",getContext().MODE_PRIVATE);
        try {
            depList.clear();
            depList.add("All");
            JSONObject jsonObject1=new JSONObject(sharedPreferences.getString("EmpAtt","{}"));
            JSONArray jsonArray=jsonObject1.getJSONArray("deptList");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                depList.add(jsonObject.getString("DepartmentName"));
            }

            //parse employees..
            GsonEmployeeForNotice gsonEmployeeForNotice = new GsonEmployeeForNotice();
            gsonEmployeeForNotice.EmployeeName = "All";
            gsonEmployeeForNotice.EmployeeMainId = 0;
            btnEmp.setText("All");
            btnEmp.setTag(gsonEmployeeForNotice);

            parseEmployees(jsonObject1.getJSONArray("empList").toString());

        } catch (Exception e){}

    }
    /**
     * Maps the department button text back to a DepartmentId by case-insensitive name match
     * against the cached deptList, returning the first match. "All", an unknown name or an
     * unreadable cache all give 0, the value DeptId was just reset to.
     */
    int getDeptid(){
        DeptId=0;
        try {
            SharedPreferences sharedPreferences=getActivity().getSharedPreferences("EmpAtt",getContext().MODE_PRIVATE);
            JSONObject jsonObject1=new JSONObject(sharedPreferences.getString("EmpAtt","{}"));
            JSONArray jsonArray=jsonObject1.getJSONArray("deptList");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                if (jsonObject.getString("DepartmentName").equalsIgnoreCase(btnDept.getText().toString())){
                    return jsonObject.getInt("DepartmentId");
                }
            }
        } catch (Exception e){}
        return DeptId;
    }

    void alertDept(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle("Select Department");
        // Picking a department resets the employee to "All" and rebuilds employeelist for that
        // department, so an employee from another department cannot stay selected; the log is not
        // reloaded until Show is pressed.
        builder.setAdapter(new ArrayAdapter<String>(getContext(),android.R.layout.simple_list_item_1,depList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                btnDept.setText(depList.get(i));

                //reset emp selection..
                GsonEmployeeForNotice gsonEmployeeForNotice = new GsonEmployeeForNotice();
                gsonEmployeeForNotice.EmployeeName = "All";
                gsonEmployeeForNotice.EmployeeMainId = 0;
                btnEmp.setText("All");
                btnEmp.setTag(gsonEmployeeForNotice);

                //parse employees..
                try {
                    SharedPreferences sharedPreferences=getActivity().getSharedPreferences("EmpAtt",getContext().MODE_PRIVATE);
                    JSONObject jsonObject1=new JSONObject(sharedPreferences.getString("EmpAtt","{}"));
                    parseEmployees(jsonObject1.getJSONArray("empList").toString());

                } catch (Exception e){}

            }
        });
        builder.show();
    }

    /**
     * Rows kept by onComplete, those with a non-null Status other than "A"; map holds the same
     * rows grouped for display, minus any with EmployeeMainId 0.
     */
    ArrayList<Gson_Emp_Atte_log> list=new ArrayList<>();
    /**
     * Employee choices for alertEmp, always starting with the "All" entry whose EmployeeMainId is
     * 0, built by parseEmployees for the current department.
     */
    ArrayList<GsonEmployeeForNotice> employeelist=new ArrayList<>();
    void alertEmp(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle("Select Department");

        // Each entry's toString() is both its row label here and the text put on btnEmp; the entry
        // itself becomes the tag that callWebService reads the id from.
        builder.setAdapter(new ArrayAdapter<>(getContext(),android.R.layout.simple_list_item_1,employeelist), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                btnEmp.setText(employeelist.get(i).toString());
                btnEmp.setTag(employeelist.get(i));
            }
        });
        builder.show();
    }



    /**
     * Insertion order is kept, so groups appear in the order their first row arrived; the adapter
     * is given this same map object, so clearing it in onComplete also empties what an attached
     * adapter reads.
     */
    LinkedHashMap<Gson_Emp_Atte_log, ArrayList<Gson_Emp_Atte_log>> map = new LinkedHashMap<>();
    void setAdapter(){
        // Needs the fragment's view to exist, since the ListView is looked up through getView(); a
        // new EmpLogAdapter is attached on each call.
        ListView listView=(ListView)getView().findViewById(R.id.listView);
        listView.setAdapter(new EmpLogAdapter(getActivity(),R.layout.item_emp_atte_log,map));
    }

    @Override
    public void onComplete(String result, int flag, int status_code) {
        // Only responses tagged with flag 3 and HTTP status 200 are parsed; anything else is
        // ignored without feedback.
        if (flag==3){
            if (status_code==200){
                try {

                    Gson gson=new Gson();
                    JSONArray jsonArray=new JSONArray(result);
                    // list and map are emptied before parsing; if a row throws partway, the rows
                    // parsed so far remain in them, setAdapter is skipped and the exception text
                    // is shown through Common.alert.
                    list.clear();
                    map.clear();
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        Gson_Emp_Atte_log gson_psy= gson.fromJson(jsonObject.toString(), Gson_Emp_Atte_log.class);

                        gson_psy.InDatelong = Common.parseDate(gson_psy.InDate);
                        gson_psy.OutDatelong = Common.parseDate(gson_psy.OutDate);
                        gson_psy.InTimelong = Common.parseDate(gson_psy.InTime);
                        gson_psy. OutTimelong = Common.parseDate(gson_psy.OutTime);

                        // A missing TransAtteInTime key throws and ends the whole parse; a present
                        // but non-numeric value, such as the "null" text getString gives for a
                        // JSON null, leaves the in-time at 0.
                        String data = jsonObject.getString("TransAtteInTime");
                        float transAttendanceInTime = 0;
                        try { transAttendanceInTime = Float.parseFloat(data); } catch (Exception e){}
                        Log.d("transAttendanceInTime", String.valueOf(transAttendanceInTime));

                        // Default master in-time when EmpMasterInTime or either field is missing:
                        // 10 and 0, which concat turns into 10.0. Minutes are read after Hours, so
                        // a missing Minutes keeps the parsed Hours with 0 minutes.
                        int Hours = 10;
                        int Minutes = 0;

                        try{
                            Hours = jsonObject.getJSONObject("EmpMasterInTime").getInt("Hours");
                            Minutes = jsonObject.getJSONObject("EmpMasterInTime").getInt("Minutes");
                        } catch(Exception e){}

                        float empMasterIntime = concat(Hours,Minutes);
                        Log.d("empMasterInTime", String.valueOf(empMasterIntime));

                        gson_psy.empMasterIntime = empMasterIntime;
                        gson_psy.transAttendanceInTime = transAttendanceInTime;

                        String TransAttendenceOutTime = jsonObject.getString("TransAttendenceOutTime");
                        float TransAttendanceOutTime = 0;

                        // The out-time uses a colon, so "18:45" becomes "18.45" and parses to
                        // 18.45, the same hours.hundredths form concat produces;
                        // EmployeeMasterOutTime is parsed without this replacement.
                        TransAttendenceOutTime = TransAttendenceOutTime.replace(":",".");
                        String EmployeeMasterOutTime = jsonObject.getString("EmployeeMasterOutTime");
                        float empMasterOutTime = 0;

                        // On "null" TAtte is cleared and both out-time floats stay 0, so the green
                        // check in getView (0 < 0) is false. Otherwise a non-numeric out-time
                        // throws and ends the parse.
                        if(TransAttendenceOutTime.equalsIgnoreCase("null") || TransAttendenceOutTime.equals("null"))
                        {
                            gson_psy.TAtte = null;
                        }
                        else
                        {
                            TransAttendanceOutTime = Float.parseFloat(TransAttendenceOutTime);
                            empMasterOutTime = Float.parseFloat(EmployeeMasterOutTime);
                        }

                        gson_psy.TransAttendanceOutTime = TransAttendanceOutTime;
                        gson_psy.EmpMasterOutTime = empMasterOutTime;

                        // Rows with no Status or Status "A" are left out of both list and map; map
                        // also skips rows whose EmployeeMainId is 0.
                        if (gson_psy.Status != null && !gson_psy.Status.equalsIgnoreCase("A"))
                            list.add(gson_psy);

                        if (gson_psy.EmployeeMainId != 0 && gson_psy.Status != null && !gson_psy.Status.equalsIgnoreCase("A"))
                        {
                            processMap(gson_psy);
                        }
                    }
                    setAdapter();
                } catch (Exception e){
                    Common.alert(getActivity(),e.toString());
                }
            }
        }
    }

    /**
     * When true, requests always use the logged-in employee's id from Common.getEmpId and the
     * employee filter is hidden; it has to be set before onCreateView, which makes the first
     * request and decides the filter's visibility.
     */
    public boolean toMyLog = false;
    public void setToMyLog(boolean myLog)
    {
        this.toMyLog = myLog;
    }


    /**
     * Rebuilds employeelist from a JSON array: the "All" entry with id 0 goes first, entries
     * without a name are skipped, and the rest are kept when the department button reads "All" or
     * matches the employee's DepartmentName ignoring case. A parse error stops the loop silently,
     * keeping the entries added so far.
     */
    void parseEmployees(String emp){
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray(emp);

            employeelist.clear();
            GsonEmployeeForNotice gsonEmployeeForNotice = new GsonEmployeeForNotice();
            gsonEmployeeForNotice.EmployeeMainId = 0;
            gsonEmployeeForNotice.EmployeeName = "All";
            employeelist.add(gsonEmployeeForNotice);

            for (int i =0;i<jsonArray.length();i++)
            {

                GsonEmployeeForNotice emp_ = gson.fromJson(jsonArray.getString(i),GsonEmployeeForNotice.class);
                if (emp_.getEmployeeName() == null)
                {
                    continue;
                }
                else if (btnDept.getText().toString().equalsIgnoreCase("All"))
                {

                    employeelist.add(emp_);
                }
                else if (btnDept.getText().toString().equalsIgnoreCase(emp_.DepartmentName))
                {
                    employeelist.add(emp_);
                }
            }
        } catch (Exception e)
        {

        }
    }

    /**
     * Grouping follows Gson_Emp_Atte_log's equals and hashCode: a row equal to an existing key is
     * appended to that key's list, otherwise it starts a new list with itself as key and first
     * element, so every list has at least one row.
     */
    public void processMap(Gson_Emp_Atte_log emp)
    {
        if (!map.containsKey(emp))
        {
            ArrayList<Gson_Emp_Atte_log> newValue = new ArrayList<>();
            newValue.add(emp);
            map.put(emp,newValue);
        }
        else
        {
            map.get(emp).add(emp);
        }
    }

    /**
     * Renders one list item per map key, each a vertical layout with an employee header, a column
     * header and one row per log entry. The parent ArrayAdapter is given no items, so getCount is
     * overridden to report map.size().
     */
    public static class EmpLogAdapter extends ArrayAdapter<LinkedHashMap<Gson_Emp_Atte_log,ArrayList<Gson_Emp_Atte_log>>>{
        Context context;
        LinkedHashMap<Gson_Emp_Atte_log,ArrayList<Gson_Emp_Atte_log>> map;
        public EmpLogAdapter( Context context, int resource,LinkedHashMap<Gson_Emp_Atte_log,ArrayList<Gson_Emp_Atte_log>> map) {
            super(context, resource);
            this.context=context;
            this.map = map;
        }

        @Override
        public int getCount() {
            return map.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A fresh layout is built on every call; convertView is not reused.
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);


            LinkedHashMap<Gson_Emp_Atte_log,ArrayList<Gson_Emp_Atte_log>> map = this.map;

            // The keys are copied into an array on every call to reach the position-th key, which
            // follows the map's first-arrival order.
            ArrayList<Gson_Emp_Atte_log> loglist = map.get(map.keySet().toArray()[position]);

            View employee = inflater.inflate(R.layout.item_emp,null);
            TextView empName = (TextView) employee.findViewById(R.id.empName);
            TextView designation = (TextView) employee.findViewById(R.id.designation);
            TextView department = (TextView) employee.findViewById(R.id.department);
            layout.addView(employee);
            View headerView = inflater.inflate(R.layout.item_emp_atte_log_header,null);
            layout.addView(headerView);

            for(int i=0;i<loglist.size();i++) {
                Gson_Emp_Atte_log object = loglist.get(i);

                // The employee header is overwritten on each pass, so it ends up showing the last
                // row's name, designation and department.
                empName.setText(object.EmployeeName);
                designation.setText(object.DesignationName);
                department.setText(object.Department);

                View view = inflater.inflate(R.layout.item_emp_atte_log,null);
                TextView txtDept = (TextView) view.findViewById(R.id.txtDept);
                TextView txtEmp = (TextView) view.findViewById(R.id.txtEmp);
                TextView txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                TextView txtInTime = (TextView) view.findViewById(R.id.txtInTime);
                TextView txtOutTime = (TextView) view.findViewById(R.id.txtOutTime);

                txtDept.setText(object.Department);
                txtEmp.setText(object.EmployeeName);
                txtStatus.setText(object.Status);

                Date dateIn = DateAndOther.getDateFromMillisecond1(object.InTimelong);
                Date dateOut = DateAndOther.getDateFromMillisecond1(object.OutTimelong);
                String dateInStr = DateAndOther.getStringDateFromMillisecond(object.InTimelong);
                String dateOutStr = DateAndOther.getStringDateFromMillisecond(object.OutTimelong);

                // The pattern yields three space-separated parts, date, clock time and AM/PM
                // marker, so indexes 1 and 2 give text like "09:45:00 AM" and index 0 the date.
                DateFormat sdf = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a");

                String inTime = sdf.format(dateIn);
                String outTime = sdf.format(dateOut);

                if (inTime.equalsIgnoreCase("null") || inTime.equals(null))
                {
                    txtInTime.setText("-");
                }

                // Every branch writes the same clock time; only a master in-time earlier than the
                // recorded one turns it red, e.g. master 9.30 against recorded 9.45, otherwise the
                // layout's color stays.
                if (object.empMasterIntime < object.transAttendanceInTime) {
                    txtInTime.setText(inTime.split(" ")[1] + " " + inTime.split(" ")[2]);
                    txtInTime.setTextColor(getContext().getResources().getColor(R.color.red));
                } else if (object.empMasterIntime == 09.30) {
                    txtInTime.setText(inTime.split(" ")[1] + " " + inTime.split(" ")[2]);
                } else {
                    txtInTime.setText(inTime.split(" ")[1] + " " + inTime.split(" ")[2]);
                }

                // An out-time whose formatted date falls in 1970 is shown as "-" instead of a
                // time.
                if (!outTime.contains("1970")) {
                    txtOutTime.setText(outTime.split(" ")[1] + " " + outTime.split(" ")[2]);
                } else {
                    txtOutTime.setText("-");
                }

                // Green marks an out-time earlier than the master out-time, e.g. 17.30 against
                // 18.00; with both at 0 from a "null" out-time it stays uncolored.
                if (object.TransAttendanceOutTime < object.EmpMasterOutTime) {
                    txtOutTime.setTextColor(getContext().getResources().getColor(R.color.green));
                }


                if (outTime.equalsIgnoreCase("null") ||  outTime.equals(null))
                {
                    txtOutTime.setText("-");
                }


                // The status column ends up showing the date part of the in-time, replacing the
                // Status text set above.
                txtStatus.setText(inTime.split(" ")[0]);

                layout.addView(view);
            }

            return layout;
        }

    }

    // Hours with the minutes as hundredths, as out-times are read ("18:30" is 18.30): 9 and 30 give 9.30
    private float concat(int Hours, int Minutes) {
        // Ordering holds because minutes stay below 60, i.e. below .60: 9 and 59 give 9.59, still
        // under 10.00 for 10 and 0.
        return Hours + Minutes / 100f;
    }

}
