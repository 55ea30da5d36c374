/*
 * Offers a single operation: it deletes every row of the StreamStandardDivSubject table in the
 * shared database.
 */
package databases;

import android.content.Context;

/** Subjects of each stream, standard and division (table StreamStandardDivSubject). */
public class ItemDAOStreamStandardDivSubject {
    private final Context context;

    public ItemDAOStreamStandardDivSubject(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_STREAM_STANDARD_DIV_SUBJECT, null, null);
    }
}
