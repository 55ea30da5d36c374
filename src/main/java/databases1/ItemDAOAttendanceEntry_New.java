/*
 * Reads and writes attendance-entry rows in the shared SQLite database, which it reaches through
 * the DataBaseHelper singleton. insertRecord maps each bean field to a column and uses
 * CONFLICT_REPLACE, so a clashing row is deleted and a new one inserted rather than the write
 * being rejected. The four readers differ only in their WHERE clause. Each passes that clause to
 * the private query helper, which selects COLUMNS in a fixed order and rebuilds beans by column
 * index. COLUMNS and the index reads in query must stay in step: adding or moving a column means
 * changing both.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import databases.DataBaseHelper;

import java.util.ArrayList;

import talnotra.AttendanceEntryBean_new;

/** Attendance entries, one row per Token (table AttendanceEntry). */
public class ItemDAOAttendanceEntry_New {
    /**
     * The order here is the contract with query. Index 0 is AttendanceId, 12 is Token and 22 is
     * IsDeleteFromMobile. Indices 0 to 15 go positionally into the bean constructor, and 16 to 22
     * are set as fields afterwards.
     */
    private static final String[] COLUMNS = {"AttendanceId", "EmployeeId", "StreamId", "StandardId", "SubjectId",
            "LecCount", "SubSubjectName", "DivisionName", "FromDate", "LectureType", "LectureNo", "SessionId",
            "Token", "SendSmsToAllUser", "SendSmsToNonAppUser", "SendNotice", "InstituteId", "SendSMS", "send",
            "Batch", "DeleteStatus", "IsUpdateFromMobile", "IsDeleteFromMobile"};
    /**
     * Kept only to reach the DataBaseHelper singleton on each call.
     */
    private final Context context;

    public ItemDAOAttendanceEntry_New(Context context) {
        this.context = context;
    }

    /**
     * Fetched on every call instead of being cached in a field, and reads go through this writable
     * handle too.
     */
    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores the entry; a stored entry with the same Token is replaced. Returns the row id. */
    public long insertRecord(AttendanceEntryBean_new bean) {
        ContentValues v = new ContentValues();
        v.put("AttendanceId", bean.AttendanceId);
        v.put("EmployeeId", bean.EmployeeId);
        v.put("StreamId", bean.StreamId);
        v.put("StandardId", bean.StandardId);
        v.put("SubjectId", bean.SubjectId);
        v.put("LecCount", bean.LecCount);
        v.put("SubSubjectName", bean.SubSubjectName);
        v.put("DivisionName", bean.DivisionName);
        v.put("FromDate", bean.FromDate);
        // The bean fields lecType and lecNos fill the LectureType and LectureNo columns; these are
        // the only two where the field and column names differ.
        v.put("LectureType", bean.lecType);
        v.put("LectureNo", bean.lecNos);
        v.put("SessionId", bean.SessionId);
        v.put("Token", bean.Token);
        v.put("SendSmsToAllUser", bean.SendSmsToAllUser);
        v.put("SendSmsToNonAppUser", bean.SendSmsToNonAppUser);
        v.put("SendNotice", bean.SendNotice);
        v.put("InstituteId", bean.InstituteId);
        v.put("SendSMS", bean.SendSMS);
        v.put("send", bean.send);
        v.put("Batch", bean.Batch);
        v.put("DeleteStatus", bean.DeleteStatus);
        v.put("IsUpdateFromMobile", bean.IsUpdateFromMobile);
        v.put("IsDeleteFromMobile", bean.IsDeleteFromMobile);
        // Returns -1 if the write fails. Under REPLACE a clashing row is removed and a new one
        // inserted, so an _id held from before may no longer point at the entry.
        return db().insertWithOnConflict(DataBaseHelper.TABLE_ATTENDANCE_ENTRY, null, v,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The entries of an employee in an institute, oldest first. */
    public ArrayList<AttendanceEntryBean_new> getAttendanceList(long empId, int instituteId) {
        // Both ids are bound as strings; SQLite applies the column's numeric affinity when
        // comparing them. The order comes from query: FromDate, then _id.
        return query("EmployeeId = ? AND InstituteId = ?", String.valueOf(empId), String.valueOf(instituteId));
    }

    /** Entries the server has not stored yet (no AttendanceId). */
    public ArrayList<AttendanceEntryBean_new> getOnlyPendingList() {
        // The clause "< 1" matches both 0 and negative ids. A row whose AttendanceId is NULL does
        // not match, since NULL < 1 is not true.
        return query("AttendanceId < 1");
    }

    /** Entries to send: not stored by the server yet, or deleted on the mobile and not on the server. */
    public ArrayList<AttendanceEntryBean_new> getAttendanceListForPending() {
        // The flags are compared as the text 'true' and 'false'. For example, AttendanceId 57 with
        // IsDeleteFromMobile 'true' and DeleteStatus 'false' is returned, but the same row with
        // DeleteStatus 'true' is not, and neither is a row holding 'True' or 1.
        return query("AttendanceId < 1 OR (IsDeleteFromMobile = 'true' AND DeleteStatus = 'false')");
    }

    /** The entry of the token, or null. */
    public AttendanceEntryBean_new getAttendanceEntryyByToken(String token) {
        // If several rows share the token, the one first by FromDate, then _id, is returned.
        ArrayList<AttendanceEntryBean_new> list = query("Token = ?", token);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The clause and its arguments are passed on unchanged. A call with no varargs gives an empty
     * array, which fits a clause that has no placeholders.
     */
    private ArrayList<AttendanceEntryBean_new> query(String where, String... args) {
        ArrayList<AttendanceEntryBean_new> list = new ArrayList<AttendanceEntryBean_new>();
        // Adding _id after FromDate gives a fixed oldest-first order even when two entries share a
        // date.
        Cursor c = db().query(DataBaseHelper.TABLE_ATTENDANCE_ENTRY, COLUMNS, where, args, null, null,
                "FromDate, _id");
        try {
            while (c.moveToNext()) {
                // FromDate at index 8 is read as a long. The other arguments follow the
                // constructor's parameter order one for one.
                AttendanceEntryBean_new b = new AttendanceEntryBean_new(c.getInt(0), c.getInt(1), c.getInt(2),
                        c.getInt(3), c.getInt(4), c.getInt(5), c.getString(6), c.getString(7), c.getLong(8),
                        c.getString(9), c.getString(10), c.getInt(11), c.getString(12), c.getString(13),
                        c.getString(14), c.getString(15));
                b.InstituteId = c.getInt(16);
                b.SendSMS = c.getInt(17);
                b.send = c.getInt(18);
                b.Batch = c.getString(19);
                b.DeleteStatus = c.getString(20);
                b.IsUpdateFromMobile = c.getString(21);
                b.IsDeleteFromMobile = c.getString(22);
                list.add(b);
            }
        } finally {
            // Closing the cursor in finally releases it even when a getter throws partway through
            // the rows.
            c.close();
        }
        return list;
    }
}
