/*
 * Caches the menu entries. insertRecord writes or overwrites one entry, getMenuList returns all
 * entries as AppMenuBean objects, isSendSMSMenuPresent counts entries whose names contain a text,
 * and deleteRecord empties the table. Every call takes the writable database from the shared
 * DataBaseHelper.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.AppMenuBean;

import java.util.ArrayList;

/** The user's menu entries (table MobMenu). */
public class ItemDAOMobMenu {
    private final Context context;

    public ItemDAOMobMenu(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores one entry; an entry with the same MobMenuId and InstituteId is replaced. Returns the row id. */
    public long insertRecord(int MobMenuId, int ModuleId, int SequenceNo, int InstituteId, String MenuIcon,
            String MenuName, String MenuType, String DynamicPagePath, String TextDetail, String ImagePath,
            String ModuleName, String IsFinal, String IsEmpType) {
        ContentValues values = new ContentValues();
        values.put("MobMenuId", MobMenuId);
        values.put("ModuleId", ModuleId);
        values.put("SequenceNo", SequenceNo);
        values.put("InstituteId", InstituteId);
        values.put("MenuIcon", MenuIcon);
        values.put("MenuName", MenuName);
        values.put("MenuType", MenuType);
        values.put("DynamicPagePath", DynamicPagePath);
        values.put("TextDetail", TextDetail);
        values.put("ImagePath", ImagePath);
        values.put("ModuleName", ModuleName);
        values.put("IsFinal", IsFinal);
        values.put("IsEmpType", IsEmpType);
        // _id is not supplied, so CONFLICT_REPLACE deletes the clashing row and inserts a new one
        // with a fresh _id. A replaced entry can therefore change place among entries that tie on
        // SequenceNo in getMenuList.
        return db().insertWithOnConflict(DataBaseHelper.TABLE_MOB_MENU, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** All entries by SequenceNo (ties in insertion order). */
    public ArrayList<AppMenuBean> getMenuList() {
        ArrayList<AppMenuBean> list = new ArrayList<AppMenuBean>();
        Cursor c = db().query(DataBaseHelper.TABLE_MOB_MENU, new String[]{"MobMenuId", "ModuleId",
                "SequenceNo", "InstituteId", "MenuIcon", "MenuName", "MenuType", "DynamicPagePath",
                "TextDetail", "ImagePath", "ModuleName", "IsFinal", "IsEmpType"}, null, null, null, null,
                "SequenceNo, _id");
        try {
            while (c.moveToNext()) {
                // Cursor indexes follow the projection. The constructor takes indexes 0 and 2 to
                // 10, so ModuleId at index 1 is set separately afterwards.
                AppMenuBean bean = new AppMenuBean(c.getInt(0), c.getInt(2), c.getInt(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                        c.getString(10));
                bean.ModuleId = c.getInt(1);
                // IsFinal and IsEmpType are overwritten only when the column holds a value, so a
                // NULL column leaves whatever the bean already has.
                if (!c.isNull(11)) {
                    bean.IsFinal = c.getString(11);
                }
                if (!c.isNull(12)) {
                    bean.IsEmpType = c.getString(12);
                }
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** True when a menu entry (or module) named like "Send SMS" is stored. */
    public boolean isSendSMSMenuPresent() {
        // The % wildcards match the text anywhere in either column, and SQLite's LIKE ignores
        // ASCII case by default, so "send sms" and "Send SMS Alerts" also count.
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + DataBaseHelper.TABLE_MOB_MENU
                + " WHERE MenuName LIKE ? OR ModuleName LIKE ?", new String[]{"%Send SMS%", "%Send SMS%"});
        try {
            // COUNT(*) yields a single row, and moveToFirst still guards the read; the cursor is
            // closed after the result is computed.
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    /**
     * Deletes every menu entry and returns the count.
     */
    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_MOB_MENU, null, null);
    }
}
