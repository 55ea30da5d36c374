/*
 * Stores fee totals per fee register as flat rows and reads back one student's rows for one year
 * in rowid order. The writable database comes from the shared DataBaseHelper on each call, and
 * deleteRecord empties the table.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.FeeRegisterwiseBean;

import java.util.ArrayList;

/** Fee totals per fee register, student and year (table FeeRegisterWiseSummary). */
public class ItemDAOFeeRegisterWiseSummary {
    private final Context context;

    public ItemDAOFeeRegisterWiseSummary(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    public long insertRecord(FeeRegisterwiseBean bean) {
        ContentValues values = new ContentValues();
        values.put("YearId", bean.YearId);
        values.put("StudentId", bean.StudentId);
        values.put("FeeRegisterId", bean.FeeRegisterId);
        values.put("FeeRegisterName", bean.FeeRegisterName);
        values.put("StudentName", bean.StudentName);
        values.put("RefundableAmount", bean.RefundableAmount);
        values.put("PayableAmount", bean.PayableAmount);
        values.put("PaidAmount", bean.PaidAmount);
        values.put("ConcessionAmount", bean.ConcessionAmount);
        values.put("RefundAmount", bean.RefundAmount);
        values.put("Pending", bean.Pending);
        // A plain insert with no conflict algorithm; returns the new row id, or -1 on failure.
        return db().insert(DataBaseHelper.TABLE_FEE_REGISTER_WISE_SUMMARY, null, values);
    }

    /** The stored registers of this student in this year, in the order stored. */
    public ArrayList<FeeRegisterwiseBean> getFeeSummaryList(long studentId, int yearId) {
        ArrayList<FeeRegisterwiseBean> list = new ArrayList<FeeRegisterwiseBean>();
        // SQLite gives each inserted row a rowid that normally grows with every insert, so
        // ordering by it returns rows in the order insertRecord added them. The null projection
        // fetches all columns for the name lookups below.
        Cursor c = db().query(DataBaseHelper.TABLE_FEE_REGISTER_WISE_SUMMARY, null, "StudentId = ? AND YearId = ?",
                new String[]{String.valueOf(studentId), String.valueOf(yearId)}, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                // Only YearId and StudentId are read as integers. The register id, names and
                // amounts are read as strings, and all values go to the FeeRegisterwiseBean
                // constructor in its parameter order.
                list.add(new FeeRegisterwiseBean(c.getInt(c.getColumnIndex("YearId")),
                        c.getInt(c.getColumnIndex("StudentId")), c.getString(c.getColumnIndex("FeeRegisterId")),
                        c.getString(c.getColumnIndex("FeeRegisterName")), c.getString(c.getColumnIndex("StudentName")),
                        c.getString(c.getColumnIndex("RefundableAmount")), c.getString(c.getColumnIndex("PayableAmount")),
                        c.getString(c.getColumnIndex("PaidAmount")), c.getString(c.getColumnIndex("ConcessionAmount")),
                        c.getString(c.getColumnIndex("RefundAmount")), c.getString(c.getColumnIndex("Pending"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Deletes every row for every student and year and returns the count.
     */
    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_FEE_REGISTER_WISE_SUMMARY, null, null);
    }
}
