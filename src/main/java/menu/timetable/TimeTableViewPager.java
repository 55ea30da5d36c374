/*
 * Shows the timetable as swipeable pages, one per day. onCreate builds a ViewPager with a title
 * strip in code and requests GetTimeTable. onComplete groups the returned entries by their Day
 * field into days, then installs a PagerAdapter. Each page of that adapter is a ListView of one
 * day's entries rendered by TimeTableAdapter.
 */
package menu.timetable;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import adapter.TimeTableAdapter;

import bean.TimeTableBean;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** "Time Table": one page per day (GetTimeTable), the day's periods in TimeTableAdapter rows. */
public class TimeTableViewPager extends AppCompatActivity implements DownloadUtility {
    ViewPager viewPager;
    /**
     * LinkedHashMap keeps days in the order they first appear in the reply, and that becomes the
     * page order. For example, entries for Mon, Tue, Mon give two pages: Mon with two rows, then
     * Tue.
     */
    LinkedHashMap<String, List<TimeTableBean>> days = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        // Views without an id do not save their state, so the pager built in code is given one.
        viewPager.setId(R.id.viewPager);
        ViewPager.LayoutParams top = new ViewPager.LayoutParams();
        top.gravity = Gravity.TOP;
        viewPager.addView(new PagerTitleStrip(this), top);
        setContentView(viewPager);
        setTitle("Time Table");
        String url = Common.url + "GetTimeTable?InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this)
                + "&StudentMainId=" + Common.getStudenMainId(this) + "&EmpId=" + Common.getEmpId(this);
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // Any other status returns before an adapter is set, so the pager stays empty.
        if (httpStatus != 200) {
            return;
        }
        try {
            // Cleared first so a repeated reply does not append to old groups.
            days.clear();
            for (TimeTableBean bean : new Gson().fromJson(result, TimeTableBean[].class)) {
                if (!days.containsKey(bean.Day)) {
                    days.put(bean.Day, new ArrayList<TimeTableBean>());
                }
                days.get(bean.Day).add(bean);
            }
        } catch (Exception e) {
            Common.alert(this, e.toString());
        }
        // The day names are copied once into a list, giving getCount, getPageTitle and
        // instantiateItem one fixed position-to-day mapping. If parsing stopped partway, only the
        // days grouped so far get pages.
        final List<String> names = new ArrayList<>(days.keySet());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page builds a fresh ListView, and destroyItem removes it again. Since the
                // page object is the view itself, isViewFromObject compares by identity.
                ListView list = new ListView(TimeTableViewPager.this);
                list.setAdapter(new TimeTableAdapter(TimeTableViewPager.this, R.layout.item_timetable, days.get(names.get(position))));
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }
}
