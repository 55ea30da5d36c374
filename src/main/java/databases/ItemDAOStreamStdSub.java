/*
 * Offers a single operation: it deletes every row of the StreamStdSub table in the shared
 * database.
 */
package databases;

import android.content.Context;

/** Subjects of each stream and standard (table StreamStdSub). */
public class ItemDAOStreamStdSub {
    private final Context context;

    public ItemDAOStreamStdSub(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_STREAM_STD_SUB, null, null);
    }
}
