package databases;

import android.content.Context;

/** Divisions of each stream and standard (table StreamStdDiv). */
public class ItemDAOStreamStdDiv {
    private final Context context;

    public ItemDAOStreamStdDiv(Context context) {
        this.context = context;
    }

    public int deleteRecord() {
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_STREAM_STD_DIV, null, null);
    }
}
