/*
 * Stores fee receipts as flat rows and reads back one student's receipts for one year. Each call
 * gets the writable database from the shared DataBaseHelper, and deleteRecord empties the table.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.FeeRecipetBean;

import java.util.ArrayList;

/** Fee receipts per student and year (table FeeRecieptDetails). */
public class ItemDAOFeeRecieptDetails {
    private final Context context;

    public ItemDAOFeeRecieptDetails(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    public long insertRecord(FeeRecipetBean bean) {
        ContentValues values = new ContentValues();
        values.put("StudentMainId", bean.StudentMainId);
        values.put("ReceiptDate", bean.ReceiptDate);
        values.put("PayableAmount", bean.PayableAmount);
        values.put("PaidAmount", bean.PaidAmount);
        values.put("FeeRegisterName", bean.FeeRegisterName);
        values.put("FeeRegisterId", bean.FeeRegisterId);
        values.put("ReceiptNo", bean.ReceiptNo);
        values.put("ReceiptId", bean.ReceiptId);
        values.put("TransactionType", bean.TransactionType);
        values.put("PartyName", bean.PartyName);
        values.put("YearId", bean.YearId);
        // This is a plain insert with no conflict algorithm, so an existing row is not replaced;
        // returns the new row id, or -1 on failure.
        return db().insert(DataBaseHelper.TABLE_FEE_RECIEPT_DETAILS, null, values);
    }

    /** The stored receipts of this student in this year, by receipt date. */
    public ArrayList<FeeRecipetBean> getFeeSummaryList(long studentMainId, int yearId) {
        ArrayList<FeeRecipetBean> list = new ArrayList<FeeRecipetBean>();
        // A null projection returns every column, which is why the loop below finds columns by
        // name instead of by position.
        Cursor c = db().query(DataBaseHelper.TABLE_FEE_RECIEPT_DETAILS, null, "StudentMainId = ? AND YearId = ?",
                new String[]{String.valueOf(studentMainId), String.valueOf(yearId)}, null, null, "ReceiptDate");
        try {
            while (c.moveToNext()) {
                // Values are passed in the FeeRecipetBean constructor's parameter order. All
                // fields except StudentMainId and YearId are read as strings. Example:
                // StudentMainId 12 and YearId 3 return only the rows stored with both values,
                // oldest ReceiptDate first.
                list.add(new FeeRecipetBean(c.getInt(c.getColumnIndex("StudentMainId")),
                        c.getLong(c.getColumnIndex("ReceiptDate")), c.getString(c.getColumnIndex("PayableAmount")),
                        c.getString(c.getColumnIndex("PaidAmount")), c.getString(c.getColumnIndex("FeeRegisterName")),
                        c.getString(c.getColumnIndex("FeeRegisterId")), c.getString(c.getColumnIndex("ReceiptNo")),
                        c.getString(c.getColumnIndex("ReceiptId")), c.getString(c.getColumnIndex("TransactionType")),
                        c.getString(c.getColumnIndex("PartyName")), c.getInt(c.getColumnIndex("YearId"))));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Removes every receipt of every student and year and returns the count removed.
     */
    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_FEE_RECIEPT_DETAILS, null, null);
    }
}
