package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Months in which a login happened (table MonthlyLoginCheck). */
public class ItemDAOMonthlyLoginCheck {
    private final Context context;

    public ItemDAOMonthlyLoginCheck(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Records a login in the given month (re-recording moves it to the newest row). Returns the row id. */
    public long insertRecord(int monthYearId) {
        ContentValues values = new ContentValues();
        values.put("MonthYearId", monthYearId);
        return db().insertWithOnConflict(DataBaseHelper.TABLE_MONTHLY_LOGIN_CHECK, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Keeps only the month recorded last (the current one, as callers insert it first). */
    public int deleteOtherMonthRecord() {
        return db().delete(DataBaseHelper.TABLE_MONTHLY_LOGIN_CHECK,
                "_id <> (SELECT MAX(_id) FROM " + DataBaseHelper.TABLE_MONTHLY_LOGIN_CHECK + ")", null);
    }
}
