package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.UserYearDropDown;

import java.util.ArrayList;

/** Academic years of the user (table UserYearDropDown). */
public class ItemDAOUserYearDropDown {
    private final Context context;

    public ItemDAOUserYearDropDown(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Stores a year for owner userId (login passes 0: a year for any owner). The same year and owner
     * stored again is replaced. Returns the row id.
     */
    public long insertRecord(String displayYear, int userId, int yearId) {
        ContentValues values = new ContentValues();
        values.put("DisplayYear", displayYear);
        values.put("UserId", userId);
        values.put("YearId", yearId);
        return db().insertWithOnConflict(DataBaseHelper.TABLE_USER_YEAR_DROP_DOWN, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Years stored for this owner id or for any owner (0), in the order stored. */
    public ArrayList<UserYearDropDown> getRecord(int userId) {
        ArrayList<UserYearDropDown> list = new ArrayList<UserYearDropDown>();
        Cursor c = db().query(DataBaseHelper.TABLE_USER_YEAR_DROP_DOWN, new String[]{"YearId", "DisplayYear"},
                "UserId = ? OR UserId = 0", new String[]{String.valueOf(userId)}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                list.add(new UserYearDropDown(c.getInt(0), c.getString(1)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_USER_YEAR_DROP_DOWN, null, null);
    }
}
