package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The signed-in user (table UserMaster, at most one row). */
public class ItemDAOUserMaster1 {
    private final Context context;

    public ItemDAOUserMaster1(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Replaces the stored user with this one and returns the new row id (-1 on failure). */
    public long insertRecord(long userId, int academicYearId, int accountYearId, int countOfInstitutes,
            String userName, String userFullName, String userTypeMastId, String instituteIds,
            String yearDisplayName, String gcmRegId, String password) {
        ContentValues values = new ContentValues();
        values.put("UserId", userId);
        values.put("AcademicYearId", academicYearId);
        values.put("AccountYearId", accountYearId);
        values.put("CountOfInstitutes", countOfInstitutes);
        values.put("UserName", userName);
        values.put("UserFullName", userFullName);
        values.put("UserTypeMastId", userTypeMastId);
        values.put("InstituteIds", instituteIds);
        values.put("YearDisplayName", yearDisplayName);
        values.put("GcmRegId", gcmRegId);
        values.put("Password", password);
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(DataBaseHelper.TABLE_USER_MASTER, null, null);
            long id = db.insert(DataBaseHelper.TABLE_USER_MASTER, null, values);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /** The stored user's id, 0 when nobody is stored. */
    public long getUserID() {
        Cursor c = db().query(DataBaseHelper.TABLE_USER_MASTER, new String[]{"UserId"}, null, null,
                null, null, null, "1");
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The stored user's login name, "" when none. */
    public String getUserName() {
        return getText("UserName");
    }

    /** The stored user's full name, "" when none. */
    public String getName() {
        return getText("UserFullName");
    }

    /** The stored user's password, "" when none. */
    public String getPassword() {
        return getText("Password");
    }

    /** Sets the password of user userId; userId 0 means the one stored user. Returns rows changed. */
    public int updatePass(String pass, long userId) {
        ContentValues values = new ContentValues();
        values.put("Password", pass);
        if (userId == 0) {
            return db().update(DataBaseHelper.TABLE_USER_MASTER, values, null, null);
        }
        return db().update(DataBaseHelper.TABLE_USER_MASTER, values, "UserId = ?",
                new String[]{String.valueOf(userId)});
    }

    public int deleteRecord() {
        return db().delete(DataBaseHelper.TABLE_USER_MASTER, null, null);
    }

    private String getText(String column) {
        Cursor c = db().query(DataBaseHelper.TABLE_USER_MASTER, new String[]{column}, null, null,
                null, null, null, "1");
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
            return "";
        } finally {
            c.close();
        }
    }
}
