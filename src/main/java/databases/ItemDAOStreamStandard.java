/*
 * Links streams to standards in the StreamStandard table. getStandards joins these links with the
 * Standard table to get each standard's name, so both tables must be filled before the lookup
 * gives results.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.StandardBean;

import java.util.ArrayList;

/** Which standards each stream has (table StreamStandard). */
public class ItemDAOStreamStandard {
    private final Context context;

    public ItemDAOStreamStandard(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    public long insertRecord(int streamId, int standardId, int instituteId) {
        ContentValues values = new ContentValues();
        values.put("StreamId", streamId);
        values.put("StandardId", standardId);
        values.put("InstituteId", instituteId);
        // Plain insert, so the same stream-standard pair can be stored twice; getStandards hides
        // this with DISTINCT.
        return db().insert(DataBaseHelper.TABLE_STREAM_STANDARD, null, values);
    }

    /** The standards of a stream, with their names, by name. */
    public ArrayList<StandardBean> getStandards(int streamId) {
        ArrayList<StandardBean> list = new ArrayList<StandardBean>();
        // The inner join drops any link whose StandardId has no row in Standard. DISTINCT
        // collapses repeats, so the pair (stream 2, standard 5) stored twice yields one entry.
        // Results are filtered by stream only, not by institute.
        Cursor c = db().rawQuery("SELECT DISTINCT s.StandardId, s.StandardName FROM "
                + DataBaseHelper.TABLE_STREAM_STANDARD + " m JOIN " + DataBaseHelper.TABLE_STANDARD
                + " s ON s.StandardId = m.StandardId WHERE m.StreamId = ? ORDER BY s.StandardName",
                new String[]{String.valueOf(streamId)});
        try {
            while (c.moveToNext()) {
                // Column 0 is the id and column 1 the name, in the SELECT order.
                list.add(new StandardBean(c.getInt(0), c.getString(1)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public int deleteRecord() {
        // Removes every stream-standard link.
        return db().delete(DataBaseHelper.TABLE_STREAM_STANDARD, null, null);
    }
}
