/*
 * Empties the AttendanceDetail table through the shared DataBaseHelper's writable database and
 * returns how many rows were deleted.
 */
package databases;

import android.content.Context;

/** Per-student attendance of the entries (table AttendanceDetail). */
public class ItemDAOAttendanceDetail {
    private final Context context;

    public ItemDAOAttendanceDetail(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_ATTENDANCE_DETAIL, null, null);
    }
}
