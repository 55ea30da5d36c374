package databases;

import android.content.Context;

/** Standards of each stream (table StreamStandard). */
public class ItemDAOStreamStandard {
    private final Context context;

    public ItemDAOStreamStandard(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_STREAM_STANDARD, null, null);
    }
}
