package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** The profiles waiting for a teacher's verification, each kept as its JSON (table made on first use). */
public class ItemDAOProfileVerification {
    static final String TABLE = "ProfileVerification";
    private final SQLiteDatabase db;

    public ItemDAOProfileVerification(Context context) {
        db = DataBaseHelper.getInstance(context).getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (VerifyStudentDetailId INTEGER PRIMARY KEY, Profile TEXT)");
    }

    public long insertRecord(long verifyStudentDetailId, String profileJson) {
        ContentValues row = new ContentValues();
        row.put("VerifyStudentDetailId", verifyStudentDetailId);
        row.put("Profile", profileJson);
        return db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAll() {
        db.delete(TABLE, null, null);
    }

    /** The stored profiles' JSON, oldest request first. */
    public List<String> getProfiles() {
        return DataBaseHelper.firstColumn(db.query(TABLE, new String[]{"Profile"}, null, null, null, null, "VerifyStudentDetailId"));
    }
}
