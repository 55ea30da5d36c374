/*
 * Stores each student's fee totals per academic year and reads them back by student id in rowid
 * order, turning rows into FeeSummaryBean objects. Each call takes the writable database from the
 * shared DataBaseHelper, and deleteRecord empties the table.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.FeeSummaryBean;

import java.util.ArrayList;

/** Fee totals per academic year of the students (table FeeSummary). */
public class ItemDAOFeeSummary {
    private final Context context;

    public ItemDAOFeeSummary(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    public long insertRecord(FeeSummaryBean bean) {
        ContentValues values = new ContentValues();
        values.put("AcademicYearId", bean.AcademicYearId);
        values.put("StudentId", bean.StudentId);
        values.put("StudentName", bean.StudentName);
        values.put("RefundableAmount", bean.RefundableAmount);
        values.put("PayableAmount", bean.PayableAmount);
        values.put("PaidAmount", bean.PaidAmount);
        values.put("ConcessionAmount", bean.ConcessionAmount);
        values.put("RefundAmount", bean.RefundAmount);
        values.put("Pending", bean.Pending);
        values.put("AcademicYear", bean.AcademicYear);
        values.put("BusLateFee", bean.BusLateFee);
        values.put("LateFee", bean.LateFee);
        values.put("BusPayablewithLateFee", bean.BusPayablewithLateFee);
        // A plain insert with no conflict algorithm; returns the new row id, or -1 on failure.
        return db().insert(DataBaseHelper.TABLE_FEE_SUMMARY, null, values);
    }

    /** The stored years of this student, in the order stored. */
    public ArrayList<FeeSummaryBean> getFeeSummaryList(long studentId) {
        ArrayList<FeeSummaryBean> list = new ArrayList<FeeSummaryBean>();
        // There is no year filter here, so every year stored for the student is returned, ordered
        // by rowid, which normally keeps insertion order. The null projection loads all columns so
        // they can be looked up by name.
        Cursor c = db().query(DataBaseHelper.TABLE_FEE_SUMMARY, null, "StudentId = ?",
                new String[]{String.valueOf(studentId)}, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                // The constructor takes the first ten values, and the amounts stay strings without
                // being parsed.
                FeeSummaryBean bean = new FeeSummaryBean(c.getInt(c.getColumnIndex("AcademicYearId")),
                        c.getInt(c.getColumnIndex("StudentId")), c.getString(c.getColumnIndex("StudentName")),
                        c.getString(c.getColumnIndex("RefundableAmount")), c.getString(c.getColumnIndex("PayableAmount")),
                        c.getString(c.getColumnIndex("PaidAmount")), c.getString(c.getColumnIndex("ConcessionAmount")),
                        c.getString(c.getColumnIndex("RefundAmount")), c.getString(c.getColumnIndex("Pending")),
                        c.getString(c.getColumnIndex("AcademicYear")));
                // The three late-fee columns are not constructor arguments, so they are set on the
                // bean afterwards; any further column read here has to be assigned the same way.
                bean.BusLateFee = c.getString(c.getColumnIndex("BusLateFee"));
                bean.LateFee = c.getString(c.getColumnIndex("LateFee"));
                bean.BusPayablewithLateFee = c.getString(c.getColumnIndex("BusPayablewithLateFee"));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Deletes the rows of every student and returns the count.
     */
    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_FEE_SUMMARY, null, null);
    }
}
