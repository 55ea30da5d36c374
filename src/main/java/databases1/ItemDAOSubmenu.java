/*
 * Writes sub-menu rows into the Submenu table of the shared database and can empty it. saveRecord
 * uses a plain insert with no conflict handling, so a row that breaks a table constraint gives -1
 * rather than replacing anything. Calling deleteAll before a fresh batch of saveRecord calls keeps
 * earlier copies from piling up.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import bean.SubmenumasterBean;

import databases.DataBaseHelper;

/** Sub-menus of the menus (table Submenu). */
public class ItemDAOSubmenu {
    private final Context context;

    public ItemDAOSubmenu(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Returns the row id, -1 on failure. */
    public long saveRecord(SubmenumasterBean bean) {
        ContentValues values = new ContentValues();
        values.put("MenuId", bean.MenuId);
        values.put("SubMenuId", bean.SubMenuId);
        values.put("InstituteId", bean.InstituteId);
        values.put("SequenceNo", bean.SequenceNo);
        values.put("MenuName", bean.MenuName);
        values.put("SubMenuName", bean.SubMenuName);
        values.put("IsSpecificUser", bean.IsSpecificUser);
        return db().insert(DataBaseHelper.TABLE_SUBMENU, null, values);
    }

    /**
     * The null where clause removes every row; the number of rows deleted is returned.
     */
    public int deleteAll() {
        return db().delete(DataBaseHelper.TABLE_SUBMENU, null, null);
    }
}
