/*
 * Stores one row per student for an attendance entry in the AttendanceDetail table, grouped by the
 * bean's Token. insertRecord copies the bean's fields plus the attendance id and value into a row,
 * getAttendanceListByToken rebuilds the beans in insertion order, and deleteRecordByToken removes
 * a whole group. Inserts never replace, so to rewrite an entry a caller deletes by token first and
 * then inserts again. Every call fetches the shared writable database from DataBaseHelper.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import databases.DataBaseHelper;

import java.util.ArrayList;

import talnotra.AttendanceStudentBean_new;

/** The students of the attendance entries, by Token (table AttendanceDetail). */
public class ItemDAOAttendanceDetail_New {
    private final Context context;

    public ItemDAOAttendanceDetail_New(Context context) {
        this.context = context;
    }

    /**
     * Returns the helper's shared database and never closes it.
     */
    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Returns the row id. */
    public long insertRecord(AttendanceStudentBean_new bean, int attendanceId, int attendance) {
        // AttendanceId and Attendance come from the arguments, not the bean; every other column is
        // copied from a bean field of the same name.
        ContentValues v = new ContentValues();
        v.put("Token", bean.Token);
        v.put("StudentId", bean.StudentId);
        v.put("JointRollNo", bean.JointRollNo);
        v.put("StudentMainId", bean.StudentMainId);
        v.put("StreamId", bean.StreamId);
        v.put("StandardId", bean.StandardId);
        v.put("AcademicYearId", bean.AcademicYearId);
        v.put("SemesterId", bean.SemesterId);
        v.put("StudentName", bean.StudentName);
        v.put("DivisionName", bean.DivisionName);
        v.put("onDuty", bean.onDuty);
        v.put("BatchName", bean.BatchName);
        v.put("Term", bean.Term);
        v.put("GeneralRegNo", bean.GeneralRegNo);
        v.put("Gender", bean.Gender);
        v.put("AttendanceId", attendanceId);
        v.put("Attendance", attendance);
        // Plain insert: inserting the same student twice for a token gives two rows. Returns -1 on
        // failure.
        return db().insert(DataBaseHelper.TABLE_ATTENDANCE_DETAIL, null, v);
    }

    public int deleteRecordByToken(String token) {
        // Removes every student row of that entry and returns how many were deleted.
        return db().delete(DataBaseHelper.TABLE_ATTENDANCE_DETAIL, "Token = ?", new String[]{token});
    }

    /** The students of the entry, in stored order. */
    public ArrayList<AttendanceStudentBean_new> getAttendanceListByToken(String token) {
        ArrayList<AttendanceStudentBean_new> list = new ArrayList<AttendanceStudentBean_new>();
        // Ordering by _id returns the rows in the order they were inserted.
        Cursor c = db().query(DataBaseHelper.TABLE_ATTENDANCE_DETAIL, new String[]{"StudentId", "JointRollNo",
                "StudentMainId", "StreamId", "StandardId", "AcademicYearId", "SemesterId", "StudentName",
                "DivisionName", "onDuty", "BatchName", "Term", "GeneralRegNo", "Gender", "Token", "AttendanceId",
                "Attendance"}, "Token = ?", new String[]{token}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                // Constructor arguments are matched to columns 0 to 14 by position, ending with
                // Token, so the projection and constructor orders must change together.
                AttendanceStudentBean_new b = new AttendanceStudentBean_new(c.getLong(0), c.getString(1),
                        c.getLong(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), c.getString(7),
                        c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12),
                        c.getString(13), c.getString(14));
                // Columns 15 and 16 are not constructor parameters, so they are set on the bean
                // afterwards.
                b.AttendanceId = c.getInt(15);
                b.Attendance = c.getInt(16);
                list.add(b);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
