package bussinesslogic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import common.Common;
import common.DownloadTask;

import databases.DataBaseHelper;
import databases.ItemDAOStream;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The class masters (streams, standards, divisions and subjects) of the institute: loadMaster
 * downloads them into the local tables, then tells the context (a DownloadTask) "Success".
 */
public class ModuleAttendanceStdSelection implements DownloadUtility {
    private final Context context;
    public ArrayList<StreamBean> li = new ArrayList<StreamBean>();
    public ArrayList<StandardBean> liStd = new ArrayList<StandardBean>();

    public ModuleAttendanceStdSelection(Context context) {
        this.context = context;
    }

    /** GET GetStreamStdDivSubject; the code is handed back as the request code. */
    public void loadMaster(int code) {
        Common.setURL(context);
        String url = Common.url + "GetStreamStdDivSubject?InstituteId=" + Common.getInstituteId(context)
                + "&YearId=" + Common.getYearId(context) + "&EmployeeId=" + Common.getEmpId(context);
        new AsyncUtilities(context, false, url, "", code, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        if (statusCode != 200 || result == null) {
            return;
        }
        int instituteId = Common.getInstituteId(context);
        SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            JSONObject obj = new JSONObject(result);
            String[] where = {String.valueOf(instituteId)};
            for (String table : new String[]{DataBaseHelper.TABLE_STREAM, DataBaseHelper.TABLE_STANDARD,
                    DataBaseHelper.TABLE_STREAM_STANDARD, DataBaseHelper.TABLE_STREAM_STD_DIV,
                    DataBaseHelper.TABLE_STREAM_STD_SUB}) {
                db.delete(table, "InstituteId = ?", where);
            }
            store(db, DataBaseHelper.TABLE_STREAM, obj.getJSONArray("stream_list"), instituteId,
                    "StreamId", "StreamName");
            store(db, DataBaseHelper.TABLE_STANDARD, obj.getJSONArray("standard_list"), instituteId,
                    "StandardId", "StandardName");
            store(db, DataBaseHelper.TABLE_STREAM_STANDARD, obj.getJSONArray("standard_list"), instituteId,
                    "StreamId", "StandardId");
            store(db, DataBaseHelper.TABLE_STREAM_STD_DIV, obj.getJSONArray("division_list"), instituteId,
                    "StreamId", "StandardId", "Division");
            store(db, DataBaseHelper.TABLE_STREAM_STD_SUB, obj.getJSONArray("subject_list"), instituteId,
                    "StreamId", "StandardId", "SubjectId", "SubjectName");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return;
        } finally {
            db.endTransaction();
        }
        if (context instanceof DownloadTask) {
            ((DownloadTask) context).onComplete("Success");
        }
    }

    private static void store(SQLiteDatabase db, String table, JSONArray rows, int instituteId, String... keys)
            throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (String key : keys) {
                values.put(key, row.getString(key));
            }
            values.put("InstituteId", instituteId);
            db.insert(table, null, values);
        }
    }

    public Collection<StreamBean> getStreamList(int instituteId) {
        li = new ItemDAOStream(context).getStreamList(instituteId);
        return li;
    }

    public ArrayList<StandardBean> getStandards(int streamId) {
        liStd = new ArrayList<StandardBean>();
        Cursor c = query("SELECT DISTINCT s.StandardId, s.StandardName FROM " + DataBaseHelper.TABLE_STREAM_STANDARD
                + " m JOIN " + DataBaseHelper.TABLE_STANDARD + " s ON s.StandardId = m.StandardId"
                + " AND s.InstituteId = m.InstituteId WHERE m.StreamId = ? AND m.InstituteId = ? ORDER BY s.StandardId",
                streamId);
        while (c.moveToNext()) {
            liStd.add(new StandardBean(c.getInt(0), c.getString(1)));
        }
        c.close();
        return liStd;
    }

    public ArrayList<StreamStandardDivsionbean> getDivisions(int streamId, int standardId) {
        ArrayList<StreamStandardDivsionbean> list = new ArrayList<StreamStandardDivsionbean>();
        Cursor c = query("SELECT DISTINCT Division FROM " + DataBaseHelper.TABLE_STREAM_STD_DIV
                + " WHERE StreamId = ? AND InstituteId = ? AND StandardId = ? ORDER BY Division", streamId, standardId);
        while (c.moveToNext()) {
            list.add(new StreamStandardDivsionbean(streamId, standardId, c.getString(0)));
        }
        c.close();
        return list;
    }

    /** The subjects of a stream and standard: ids and names at the same index. */
    public ArrayList<String> getSubjects(int streamId, int standardId, ArrayList<Integer> ids) {
        ArrayList<String> names = new ArrayList<String>();
        Cursor c = query("SELECT DISTINCT SubjectId, SubjectName FROM " + DataBaseHelper.TABLE_STREAM_STD_SUB
                + " WHERE StreamId = ? AND InstituteId = ? AND StandardId = ? ORDER BY SubjectName", streamId, standardId);
        while (c.moveToNext()) {
            ids.add(c.getInt(0));
            names.add(c.getString(1));
        }
        c.close();
        return names;
    }

    private Cursor query(String sql, int streamId, int... more) {
        String[] args = new String[2 + more.length];
        args[0] = String.valueOf(streamId);
        args[1] = String.valueOf(Common.getInstituteId(context));
        for (int i = 0; i < more.length; i++) {
            args[2 + i] = String.valueOf(more[i]);
        }
        return DataBaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, args);
    }
}
