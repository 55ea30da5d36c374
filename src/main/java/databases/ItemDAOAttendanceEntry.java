/*
 * Empties the AttendanceEntry table through the shared DataBaseHelper's writable database and
 * returns the number of rows removed.
 */
package databases;

import android.content.Context;

/** Attendance entries (table AttendanceEntry). */
public class ItemDAOAttendanceEntry {
    private final Context context;

    public ItemDAOAttendanceEntry(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_ATTENDANCE_ENTRY, null, null);
    }
}
