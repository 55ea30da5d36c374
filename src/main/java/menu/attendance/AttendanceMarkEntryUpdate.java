package menu.attendance;

import android.view.View;

import common.Common;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import talnotra.AttendanceEntryBean_new;

/**
 * Changes a stored entry (extras AttendanceId, Token, date): its students come from the local
 * table, and Confirm stores it again as not sent (AttendanceId 0) so that the service sends it.
 */
public class AttendanceMarkEntryUpdate extends AttendanceMarkEntry {
    AttendanceEntryBean_new stored;

    @Override
    void loadStudents() {
        getSupportActionBar().setTitle(Common.getLangString("Update Attendance"));
        findViewById(com.torvanex.R.id.llSelect).setVisibility(View.GONE);
        String token = getIntent().getStringExtra("Token");
        stored = new ItemDAOAttendanceEntry_New(this).getAttendanceEntryyByToken(token);
        setDate(getIntent().getLongExtra("date", System.currentTimeMillis()));
        list.addAll(new ItemDAOAttendanceDetail_New(this).getAttendanceListByToken(token));
        pagerNotifier();
    }

    @Override
    AttendanceEntryBean_new entry() {
        stored.AttendanceId = 0;
        stored.IsUpdateFromMobile = "true";
        return stored;
    }
}
