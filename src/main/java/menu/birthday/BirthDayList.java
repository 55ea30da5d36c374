/*
 * Downloads the institute's birthday list for the current year id and shows it in one ListView.
 * The reply is one JSON object whose employees and students arrays Gson maps to EmpBirthDay and
 * AttendanceStudentBean_new objects, held together as BirthDAyBean for BirthDayAdapter.
 */
package menu.birthday;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.BirthDayAdapter;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import talnotra.AttendanceStudentBean_new;
import talnotra.BirthDAyBean;
import talnotra.EmpBirthDay;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** "Birthdays": today's birthdays of the institute (GetBirthDayList), employees first, then students. */
public class BirthDayList extends AppCompatActivity implements DownloadUtility {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle("Birthdays");
        String url = Common.url + "GetBirthDayList?InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        // onComplete doesn't check requestCode, since this is the only download started here.
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // Any other status is dropped and nothing is shown.
        if (httpStatus == 200) {
            try {
                JSONObject obj = new JSONObject(result);
                Gson gson = new Gson();
                ArrayList<BirthDAyBean> list = new ArrayList<>();
                // getJSONArray throws when either key is missing, so the list appears only if both
                // arrays are present; otherwise the exception text is shown.
                list.addAll(Arrays.asList(gson.fromJson(obj.getJSONArray("employees").toString(), EmpBirthDay[].class)));
                list.addAll(Arrays.asList(gson.fromJson(obj.getJSONArray("students").toString(), AttendanceStudentBean_new[].class)));
                ((ListView) findViewById(R.id.listItems)).setAdapter(new BirthDayAdapter(this, list));
            } catch (Exception e) {
                Common.alert(this, e.toString());
            }
        }
    }
}
