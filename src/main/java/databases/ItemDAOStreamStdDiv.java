/*
 * Stores divisions per stream and standard in the StreamStdDiv table and lists the distinct
 * division names for one stream and standard pair.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/** Divisions of each stream and standard (table StreamStdDiv). */
public class ItemDAOStreamStdDiv {
    private final Context context;

    public ItemDAOStreamStdDiv(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    public long insertRecord(int streamId, int standardId, String division, int instituteId) {
        ContentValues values = new ContentValues();
        values.put("StreamId", streamId);
        values.put("StandardId", standardId);
        values.put("Division", division);
        values.put("InstituteId", instituteId);
        // Plain insert; the same division can be stored more than once.
        return db().insert(DataBaseHelper.TABLE_STREAM_STD_DIV, null, values);
    }

    /** The divisions of a stream and standard, by name. */
    public ArrayList<String> getDivisions(int streamId, int standardId) {
        // The first query argument, true, asks for DISTINCT, so a division stored twice is listed
        // once, sorted by name. The cursor is handed to DataBaseHelper.firstColumn.
        return DataBaseHelper.firstColumn(db().query(true, DataBaseHelper.TABLE_STREAM_STD_DIV, new String[]{"Division"},
                "StreamId = ? AND StandardId = ?", new String[]{String.valueOf(streamId), String.valueOf(standardId)},
                null, null, "Division", null));
    }

    public int deleteRecord() {
        // Goes to the helper directly instead of through db(); the effect is the same.
        return DataBaseHelper.getInstance(context).getWritableDatabase()
                .delete(DataBaseHelper.TABLE_STREAM_STD_DIV, null, null);
    }
}
