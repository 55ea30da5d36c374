/*
 * Shows a range-selection calendar running from today to one year ahead, with today preselected.
 * It highlights the dates returned by getScheduleDates one by one. Each highlight call has its own
 * catch, so a date the view rejects is logged and the rest are still tried.
 */
package menu.virtualclasses;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvanex.R;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class GetMultipleDates extends AppCompatActivity {
    private CalendarPickerView calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_multiple_dates);
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        calendar = (CalendarPickerView) findViewById(R.id.calendar_view);

        Date today = new Date();
        calendar.init(today, nextYear.getTime()).withSelectedDate(today)
                .inMode(CalendarPickerView.SelectionMode.RANGE);
        for (Date date : getScheduleDates()) {
            try {
                calendar.highlightDates(Collections.singletonList(date));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns a single date parsed from a fixed string with the pattern dd-M-yyyy. If parsing
     * fails, null is added in its place.
     */
    private ArrayList<Date> getScheduleDates() {
        ArrayList<Date> dates = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("dd-M-yyyy");
        Date d1 = null;
        try {
            d1 = df.parse("21-04-2015");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dates.add(d1);
        return dates;
    }
}
