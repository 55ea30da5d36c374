/*
 * Writes rows that link a sub-menu id to a user id and role name into the SubmenuDetail table, and
 * can empty it. It follows the same pattern as the Submenu store: callers wipe the table with
 * deleteAll, then refill it row by row. saveRecord uses a plain insert, which returns -1 when
 * SQLite rejects the row.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import bean.SubMenuDetailsBean;

import databases.DataBaseHelper;

/** Users and roles allowed to see each sub-menu (table SubmenuDetail). */
public class ItemDAOSubmenuDetail {
    private final Context context;

    public ItemDAOSubmenuDetail(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Returns the row id, -1 on failure. */
    public long saveRecord(SubMenuDetailsBean bean) {
        ContentValues values = new ContentValues();
        values.put("RecId", bean.RecId);
        values.put("SubMenuId", bean.SubMenuId);
        values.put("UserId", bean.UserId);
        values.put("RoleName", bean.RoleName);
        return db().insert(DataBaseHelper.TABLE_SUBMENU_DETAIL, null, values);
    }

    /**
     * The null where clause removes all rows, and the count removed is returned.
     */
    public int deleteAll() {
        return db().delete(DataBaseHelper.TABLE_SUBMENU_DETAIL, null, null);
    }
}
