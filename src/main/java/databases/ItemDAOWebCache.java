package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Addresses of the web pages shown in the menu pages (table WebCache, made on first use). */
public class ItemDAOWebCache {
    static final String TABLE = "WebCache";
    private final SQLiteDatabase db;

    public ItemDAOWebCache(Context context) {
        db = DataBaseHelper.getInstance(context).getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (Url TEXT PRIMARY KEY)");
    }

    public long insertRecord(String url) {
        ContentValues values = new ContentValues();
        values.put("Url", url);
        return db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
