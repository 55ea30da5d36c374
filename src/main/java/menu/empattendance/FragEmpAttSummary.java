/*
 * Shows the staff attendance totals for a chosen date and opens the detail screens for that date.
 * onCreateView wires the date picker and three open buttons, then calls load. load writes the date
 * onto btnDate and sends getEmpAttendanceSummary with the hosting activity as the callback. That
 * activity must implement DownloadUtility and pass the reply on to onComplete, which caches the
 * department and employee lists in the EmpAtt preference and fills the three totals. The open
 * buttons copy btnDate's text into the static passDate of both detail screens, so the date shown
 * is the date they use.
 */
package menu.empattendance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The staff attendance of a date: totals, and the buttons that open the status, absent and in/out
 * lists for it. The reply (request 1, handed on by the activity) gives the departments and
 * employees those lists read from the "EmpAtt" preference.
 */
public class FragEmpAttSummary extends Fragment {
    /**
     * The selected date, starting as today. The picker writes into it and load reads it; the time
     * of day stays as it was at creation.
     */
    Calendar calendar = Calendar.getInstance();
    Button btnDate;
    TextView txtTotal, txtPresent, txtAbsent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_emp_att_summary, container, false);
        btnDate = (Button) v.findViewById(R.id.btnDate);
        txtTotal = (TextView) v.findViewById(R.id.txtTotal);
        txtPresent = (TextView) v.findViewById(R.id.txtPresent);
        txtAbsent = (TextView) v.findViewById(R.id.txtAbsent);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the currently selected date. Choosing a date updates
                // calendar and reloads at once.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker months are zero-based like Calendar's, so month is passed on
                        // unchanged.
                        calendar.set(year, month, day);
                        load();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Status and Absent open the same screen and are told apart only by the IsAbsent extra.
        // In/Out opens the department-grouped screen. Every button passes Department "All".
        open(v, R.id.btnStatus, AttendanceStatus.class, false);
        open(v, R.id.btnAbsent, AttendanceStatus.class, true);
        open(v, R.id.btnInOut, AttendanceStatusGroupOfDept.class, false);
        // Must come before load, which builds its URL from Common.url.
        Common.setURL(getActivity());
        load();
        return v;
    }

    private void open(View v, int id, final Class<?> screen, final boolean absent) {
        v.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both statics are set whichever screen opens. They are read at click time, so a
                // date picked after setup is the one used.
                AttendanceStatus.passDate = btnDate.getText().toString();
                AttendanceStatusGroupOfDept.passDate = btnDate.getText().toString();
                startActivity(new Intent(getActivity(), screen).putExtra("IsAbsent", absent).putExtra("Department", "All"));
            }
        });
    }

    void load() {
        // The button text is also the request date: it is formatted dd/MM/yyyy here, then turned
        // into milliseconds by DateAndOther.getMillisecond for fromdate.
        btnDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
        String url = Common.url + "getEmpAttendanceSummary?InstituteId=" + Common.getInstituteId(getActivity())
                + "&YearId=" + Common.getYearId(getActivity()) + "&fromdate="
                + DateAndOther.getMillisecond(btnDate.getText().toString()) + "&UserId=" + Common.getUserId(getActivity());
        // The cast throws if the host activity does not implement DownloadUtility. The reply goes
        // to the activity, not to this fragment.
        new AsyncUtilities(getActivity(), false, url, "", 1, (DownloadUtility) getActivity()).execute();
    }

    /**
     * Called by the host activity with the summary reply. It checks no request code, so the
     * activity must pass only request 1 here.
     */
    public void onComplete(String response, int requestId, int statusCode) {
        try {
            JSONObject o = new JSONObject(response);
            // Only the two lists are cached, as one JSON string under key EmpAtt, for the detail
            // screens to read. commit writes at once rather than in the background.
            JSONObject cache = new JSONObject();
            cache.put("deptList", o.getJSONArray("deptList"));
            cache.put("empList", o.getJSONArray("empList"));
            getActivity().getSharedPreferences("EmpAtt", Context.MODE_PRIVATE).edit()
                    .putString("EmpAtt", cache.toString()).commit();
            // A missing key raises a JSONException, which is shown as an alert. If only a total is
            // missing, the lists have already been saved.
            txtTotal.setText(Common.getLangString("Total") + ": " + o.getInt("Total"));
            txtPresent.setText(Common.getLangString("Present") + ": " + o.getInt("Present"));
            txtAbsent.setText(Common.getLangString("Absent") + ": " + o.getInt("Absent"));
        } catch (Exception e) {
            Common.alert(getActivity(), e.toString());
        }
    }
}
