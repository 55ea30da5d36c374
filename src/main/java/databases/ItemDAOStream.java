/*
 * Stores streams with their institute in the Stream table, lists one institute's streams as
 * StreamBean objects, and looks up a stream's name by id. Each call fetches the shared writable
 * database again.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.StreamBean;

import java.util.ArrayList;

/** Streams of the institutes (table Stream). */
public class ItemDAOStream {
    private final Context context;

    public ItemDAOStream(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return DataBaseHelper.getInstance(context).getWritableDatabase();
    }

    /** The streams of one institute, by name. */
    public ArrayList<StreamBean> getStreamList(int instituteId) {
        ArrayList<StreamBean> list = new ArrayList<StreamBean>();
        // Sorting uses SQLite's default binary collation, so "Zoo" sorts before "apple".
        Cursor c = db().query(DataBaseHelper.TABLE_STREAM, new String[]{"StreamId", "StreamName", "InstituteId"},
                "InstituteId = ?", new String[]{String.valueOf(instituteId)}, null, null, "StreamName");
        try {
            while (c.moveToNext()) {
                // Values are read by position and must follow the projection order: StreamId,
                // StreamName, InstituteId.
                list.add(new StreamBean(c.getInt(0), c.getString(1), c.getInt(2)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** The name of a stream, "" when it is not stored. */
    public String getStreamName(int streamId) {
        // Only the first matching row is read; duplicate StreamIds from plain inserts are
        // possible.
        Cursor c = db().query(DataBaseHelper.TABLE_STREAM, new String[]{"StreamName"}, "StreamId = ?",
                new String[]{String.valueOf(streamId)}, null, null, null, "1");
        try {
            // Returns "" for an unknown id or a NULL name, so callers never get null.
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    public int deleteRecord() {
        // Removes the streams of every institute.
        return db().delete(DataBaseHelper.TABLE_STREAM, null, null);
    }

    public long insertRecord(int streamId, String streamName, int instituteId) {
        ContentValues values = new ContentValues();
        values.put("StreamId", streamId);
        values.put("StreamName", streamName);
        values.put("InstituteId", instituteId);
        // Plain insert: returns -1 on failure and adds a new row even if the same stream is stored
        // already.
        return db().insert(DataBaseHelper.TABLE_STREAM, null, values);
    }
}
