/*
 * Stores student rows, each carrying its parent's details, in the SP table, which the constructor
 * creates if it does not yet exist. insertRecord pairs its twelve arguments with COLUMNS by index
 * and replaces any row that has the same rid.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Students with their parent's details, from the old registration reply (table SP, made on first use). */
public class ItemDAOSP {
    static final String TABLE = "SP";
    /**
     * Must list the columns in the same order as the values array in insertRecord and match the
     * CREATE TABLE columns; all three change together.
     */
    static final String[] COLUMNS = {"rid", "name", "class_nm", "div", "pid", "photo", "pname", "addr",
            "email", "pass", "contact", "gcmid"};
    private final SQLiteDatabase db;

    public ItemDAOSP(Context context) {
        db = DataBaseHelper.getInstance(context).getWritableDatabase();
        // IF NOT EXISTS makes repeat constructions harmless, but it also means an existing table
        // is never altered when columns change.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (rid TEXT PRIMARY KEY, name TEXT, class_nm TEXT,"
                + " div TEXT, pid TEXT, photo TEXT, pname TEXT, addr TEXT, email TEXT, pass TEXT, contact TEXT,"
                + " gcmid TEXT)");
    }

    public long insertRecord(String rid, String name, String class_nm, String div, String pid, String photo,
            String pname, String addr, String email, String pass, String contact, String gcmid) {
        String[] values = {rid, name, class_nm, div, pid, photo, pname, addr, email, pass, contact, gcmid};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            // Pairing is by index: i = 0 puts rid under "rid" and i = 11 puts gcmid under "gcmid".
            row.put(COLUMNS[i], values[i]);
        }
        // rid is the primary key, so a second student with the same rid replaces the whole earlier
        // row.
        return db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
