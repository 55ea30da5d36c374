/*
 * Ranks employees by the number of days they were not absent in the current month. onCreateView
 * requests the attendance log from the first day of this month up to now, for all departments and
 * employees. onComplete counts each employee name's log entries whose Status is not A, sorts the
 * names by count, highest first, and lists them as "name (count)" rows.
 */
package menu.empattendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** The employees by days present this month, most first (from the attendance log). */
public class HighestAtteFragment extends Fragment implements DownloadUtility {
    ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.setting, container, false);
        lv = (ListView) v.findViewById(R.id.listView1);
        // Calendar.MONTH is zero-based, hence the + 1 for getFirstDate. The upper bound is the
        // current moment in milliseconds.
        Calendar c = Calendar.getInstance();
        String url = Common.url + "getEmpPresentyLogChanged?InstituteId=" + Common.getInstituteId(getActivity())
                + "&YearId=" + Common.getYearId(getActivity()) + "&fromdate="
                + DateAndOther.getFirstDate(c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)) + "&toDate="
                + c.getTimeInMillis() + "&UserId=" + Common.getUserId(getActivity()) + "&DeptId=0&EmpMainId=0";
        new AsyncUtilities(getActivity(), false, url, "", 1, this).execute();
        return v;
    }

    @Override
    public void onComplete(String result, int requestId, int statusCode) {
        // LinkedHashMap keeps first-seen order, and Collections.sort is stable, so employees with
        // equal counts stay in reply order.
        final Map<String, Integer> days = new LinkedHashMap<String, Integer>();
        try {
            JSONArray arr = new JSONArray(result);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                // The A check ignores case. Entries with no Status at all are counted as well.
                if (!"A".equalsIgnoreCase(o.optString("Status"))) {
                    String name = o.getString("EmployeeName");
                    // Each counted entry adds one to its name's total. For example, entries P, A,
                    // P for one name give 2.
                    days.put(name, days.containsKey(name) ? days.get(name) + 1 : 1);
                }
            }
        } catch (Exception e) {
            // After the alert, execution falls through, so whatever was counted before the error
            // is still listed.
            Common.alert(getActivity(), e.toString());
        }
        ArrayList<String> names = new ArrayList<String>(days.keySet());
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Descending order: b's count minus a's. For example, counts 5 and 3 give -2, so
                // the 5 comes first.
                return days.get(b) - days.get(a);
            }
        });
        ArrayList<String> rows = new ArrayList<String>();
        for (String name : names) {
            rows.add(name + " (" + days.get(name) + ")");
        }
        lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
