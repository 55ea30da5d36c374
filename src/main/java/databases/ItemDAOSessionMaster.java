/*
 * Empties the SessionMaster table in the shared database; clearing it is the only operation
 * offered.
 */
package databases;

import android.content.Context;

/** Sessions (table SessionMaster). */
public class ItemDAOSessionMaster {
    private final Context context;

    public ItemDAOSessionMaster(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_SESSION_MASTER, null, null);
    }
}
