/*
 * Inserts one row per call into the SeenStatus table. Each row records an item's type and ids,
 * when it was seen, by which user, student or employee, and whether it has been seen and sent.
 * Only inserts happen here: rows are not read, updated or replaced.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import databases.DataBaseHelper;

/** What the user has seen (table SeenStatus). */
public class ItemDAOUserDetails {
    private final Context context;

    public ItemDAOUserDetails(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores one seen record; returns the row id, -1 on failure. */
    public long saveSeenStatusLocally(int id, long seenTime, long userId, String type, int dynamicId, boolean isSeen,
            boolean isSent, int recId, long studentMainId, long empId) {
        ContentValues values = new ContentValues();
        values.put("Id", id);
        values.put("SeenTime", seenTime);
        values.put("UserId", userId);
        values.put("Type", type);
        values.put("DynamicId", dynamicId);
        // SQLite has no boolean type, so these flags are stored as 1 and 0. A reader must test for
        // 1, not for the text 'true' that the attendance table's flags hold.
        values.put("IsSeen", isSeen ? 1 : 0);
        values.put("IsSent", isSent ? 1 : 0);
        values.put("RecId", recId);
        values.put("StudentMainId", studentMainId);
        values.put("EmpId", empId);
        // A plain insert, so a constraint clash returns -1 instead of overwriting the earlier row.
        return db().insert(DataBaseHelper.TABLE_SEEN_STATUS, null, values);
    }
}
