/*
 * Stores parent rows in the ParentUser table, which the constructor creates if it is missing. Each
 * insert replaces any row that has the same pid.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Parents from the old registration reply (table ParentUser, made on first use). */
public class ItemDAOUser {
    static final String TABLE = "ParentUser";
    private final SQLiteDatabase db;

    public ItemDAOUser(Context context) {
        db = DataBaseHelper.getInstance(context).getWritableDatabase();
        // IF NOT EXISTS leaves an existing table's columns unchanged.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (pid TEXT PRIMARY KEY, pname TEXT, addr TEXT,"
                + " email TEXT, pass TEXT, contact TEXT, gcmid TEXT)");
    }

    public long insertRecord(String pid, String pname, String addr, String email, String pass, String contact,
            String gcmid) {
        ContentValues row = new ContentValues();
        row.put("pid", pid);
        row.put("pname", pname);
        row.put("addr", addr);
        row.put("email", email);
        row.put("pass", pass);
        row.put("contact", contact);
        row.put("gcmid", gcmid);
        // pid is the primary key, so storing the same pid again replaces the whole row.
        return db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
