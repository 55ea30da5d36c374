/*
 * Sends one request (code 1) for the institute's holidays of the current year. onComplete parses
 * the JSON array into CalndarBean objects and shows them through HolidayAdapter.
 */
package menu.holiday;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.HolidayAdapter;

import bean.CalndarBean;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** "Holidays": the institute's holidays of the year (GetHolidayList), one HolidayAdapter row each. */
public class HolidayListView extends AppCompatActivity implements DownloadUtility {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle("Holidays");
        // The institute and year both come from Common and are read from this activity's context.
        String url = Common.url + "GetHolidayList?InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // A non-200 status leaves the list empty without a message.
        if (httpStatus == 200) {
            try {
                // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                // before being handed to the adapter.
                ArrayList<CalndarBean> list = new ArrayList<>(Arrays.asList(new Gson().fromJson(result, CalndarBean[].class)));
                ((ListView) findViewById(R.id.listItems)).setAdapter(new HolidayAdapter(this, R.layout.item_holiday_list, list));
            } catch (Exception e) {
                // A parse failure is shown as an alert containing the exception text.
                Common.alert(this, e.toString());
            }
        }
    }
}
