package bussinesslogic;

import android.content.Context;
import android.database.Cursor;

import common.Common;

import databases.DataBaseHelper;

import java.util.LinkedHashMap;

import org.json.JSONException;

/** Assignments of the teacher; also the stream, standard and subject names of the local masters. */
public class OModuleAssignment {
    private final Context context;
    public LinkedHashMap<Integer, String> lMapStreams = new LinkedHashMap<Integer, String>();
    public LinkedHashMap<Integer, String> lMapStandards = new LinkedHashMap<Integer, String>();
    public LinkedHashMap<Integer, String> lMapSubjects = new LinkedHashMap<Integer, String>();

    public OModuleAssignment(Context context) {
        this.context = context;
    }

    /** Fills the three id-to-name maps from the local master tables of the institute. */
    public void loadStreamStdSubLists(Context context) throws JSONException {
        String[] args = {String.valueOf(Common.getInstituteId(context))};
        fill(lMapStreams, "SELECT StreamId, StreamName FROM " + DataBaseHelper.TABLE_STREAM + " WHERE InstituteId = ?", args);
        fill(lMapStandards, "SELECT StandardId, StandardName FROM " + DataBaseHelper.TABLE_STANDARD
                + " WHERE InstituteId = ?", args);
        fill(lMapSubjects, "SELECT SubjectId, SubjectName FROM " + DataBaseHelper.TABLE_STREAM_STD_SUB
                + " WHERE InstituteId = ?", args);
    }

    private void fill(LinkedHashMap<Integer, String> map, String sql, String[] args) {
        map.clear();
        Cursor c = DataBaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            map.put(c.getInt(0), c.getString(1));
        }
        c.close();
    }
}
