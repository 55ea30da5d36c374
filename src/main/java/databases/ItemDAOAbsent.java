/*
 * Writes absence records into the Absent table and empties it. Each call gets the writable
 * database from the shared DataBaseHelper instance, so an instance holds only its context.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import bean.AbsentBean;

/** Absence messages received by push (table Absent). */
public class ItemDAOAbsent {
    private final Context context;

    public ItemDAOAbsent(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Returns the row id, -1 on failure. */
    public long insertRecord(AbsentBean bean) {
        ContentValues values = new ContentValues();
        values.put("Id", bean.id);
        values.put("Detail", bean.detail);
        values.put("AbsentDate", bean.date);
        return db().insert(DataBaseHelper.TABLE_ABSENT, null, values);
    }

    /**
     * A null where clause deletes every row of Absent; the result is the number of rows removed.
     */
    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_ABSENT, null, null);
    }
}
