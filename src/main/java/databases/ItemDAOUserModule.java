/*
 * Stores the modules shown in the drawer in the UserModule table, one per ModuleId, and returns
 * all of them in display order as UserModuleBean objects. Each call fetches the shared writable
 * database from DataBaseHelper.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.UserModuleBean;

import java.util.ArrayList;

/** Drawer modules (table UserModule, one row per ModuleId). */
public class ItemDAOUserModule {
    private final Context context;

    public ItemDAOUserModule(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** Stores a module; a module with the same id is replaced. Returns the row id. */
    public long insertRecord(int moduleId, String moduleName, String moduleName2, String moduleIcon, int sequenceNo) {
        ContentValues values = new ContentValues();
        values.put("ModuleId", moduleId);
        values.put("ModuleName", moduleName);
        values.put("ModuleName2", moduleName2);
        values.put("ModuleIcon", moduleIcon);
        values.put("SequenceNo", sequenceNo);
        // A module with an existing ModuleId is replaced entirely; -1 comes back on failure.
        return db().insertWithOnConflict(DataBaseHelper.TABLE_USER_MODULE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** All modules by SequenceNo. */
    public ArrayList<UserModuleBean> getRecord() {
        ArrayList<UserModuleBean> list = new ArrayList<UserModuleBean>();
        Cursor c = db().query(DataBaseHelper.TABLE_USER_MODULE, new String[]{"ModuleId", "ModuleName",
                "ModuleName2", "ModuleIcon", "SequenceNo"}, null, null, null, null, "SequenceNo, ModuleId");
        try {
            while (c.moveToNext()) {
                // Constructor arguments follow the projection order by position.
                list.add(new UserModuleBean(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getInt(4)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int deleteRecord() {
        // Removes every module.
        return db().delete(DataBaseHelper.TABLE_USER_MODULE, null, null);
    }
}
