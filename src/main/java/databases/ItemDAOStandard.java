/*
 * Stores standards with their institute in the Standard table and looks up a standard's name by
 * id. Each call opens the shared writable database through DataBaseHelper.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Standards (classes) of the institutes (table Standard). */
public class ItemDAOStandard {
    private final Context context;

    public ItemDAOStandard(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** The name of a standard, "" when it is not stored. */
    public String getStandrdName(int standardId) {
        // The limit of "1" reads only the first matching row; plain inserts can leave duplicates
        // for the same StandardId.
        Cursor c = db().query(DataBaseHelper.TABLE_STANDARD, new String[]{"StandardName"}, "StandardId = ?",
                new String[]{String.valueOf(standardId)}, null, null, null, "1");
        try {
            // A missing row and a NULL name both return "".
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    /**
     * Clears the standards of every institute, not just one.
     */
    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_STANDARD, null, null);
    }

    public long insertRecord(int standardId, String standardName, int instituteId) {
        ContentValues values = new ContentValues();
        values.put("StandardId", standardId);
        values.put("StandardName", standardName);
        values.put("InstituteId", instituteId);
        // Plain insert with no conflict handling: it returns -1 on failure, and the same id can be
        // stored twice unless the table forbids it.
        return db().insert(DataBaseHelper.TABLE_STANDARD, null, values);
    }
}
