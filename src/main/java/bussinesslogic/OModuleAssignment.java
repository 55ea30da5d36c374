/*
 * Keeps three id-to-name maps read from the local master tables, and moves assignments between a
 * local table and the SaveAssignment endpoint. An assignment is stored under a Token built from
 * tOKEN, an underscore and enterDate. The server's assignmentMasterId is written back to the row
 * with that Token, either in the asynchronous reply of sentToServer or in the blocking loop of
 * sentOfflineAssignments. Rows whose AssignmentMasterId is zero or less are the ones still to
 * send.
 */
package bussinesslogic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import common.Common;

import databases.DataBaseHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import netrequest.GetServerData;

import org.json.JSONException;

import talnotra.OAssignmentDetail;
import talnotra.OAssignmentMaster;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** Assignments of the teacher; also the stream, standard and subject names of the local masters. */
public class OModuleAssignment {
    private final Context context;
    /**
     * LinkedHashMap keeps the rows in the order the query returns them.
     */
    public LinkedHashMap<Integer, String> lMapStreams = new LinkedHashMap<Integer, String>();
    public LinkedHashMap<Integer, String> lMapStandards = new LinkedHashMap<Integer, String>();
    public LinkedHashMap<Integer, String> lMapSubjects = new LinkedHashMap<Integer, String>();

    public OModuleAssignment(Context context) {
        this.context = context;
    }

    /** Fills the three id-to-name maps from the local master tables of the institute. */
    public void loadStreamStdSubLists(Context context) throws JSONException {
        // The same institute id is bound to the single placeholder of each query.
        String[] args = {String.valueOf(Common.getInstituteId(context))};
        fill(lMapStreams, "SELECT StreamId, StreamName FROM " + DataBaseHelper.TABLE_STREAM + " WHERE InstituteId = ?", args);
        fill(lMapStandards, "SELECT StandardId, StandardName FROM " + DataBaseHelper.TABLE_STANDARD
                + " WHERE InstituteId = ?", args);
        // Subject names come from the stream-standard-subject table, so a SubjectId that appears
        // in several rows keeps its first position in the map but takes the last name read.
        fill(lMapSubjects, "SELECT SubjectId, SubjectName FROM " + DataBaseHelper.TABLE_STREAM_STD_SUB
                + " WHERE InstituteId = ?", args);
    }

    private void fill(LinkedHashMap<Integer, String> map, String sql, String[] args) {
        map.clear();
        // Column 0 is the id and column 1 the name, following the SELECT order.
        Cursor c = DataBaseHelper.getInstance(context).getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            map.put(c.getInt(0), c.getString(1));
        }
        c.close();
    }

    /** Keeps a set assignment on the device (table CreatedAssignment) until the server has it. */
    public void saveToLocalDb(OAssignmentMaster master, OAssignmentDetail detail) {
        ContentValues values = new ContentValues();
        // The Token joins the two values with an underscore: tOKEN "a" and enterDate "b" give
        // "a_b". Later updates find the row by this exact text.
        values.put("Token", master.tOKEN + "_" + master.enterDate);
        values.put("AssignmentMasterId", master.assignmentMasterId);
        values.put("Data", new Gson().toJson(master));
        values.put("Detail", new Gson().toJson(detail));
        // On a constraint conflict the existing row is replaced instead of the insert failing.
        DataBaseHelper.getInstance(context).getWritableDatabase().insertWithOnConflict(
                DataBaseHelper.TABLE_CREATED_ASSIGNMENT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Sends the assignment; the server's id replaces the device's -1. */
    public void sentToServer(final OAssignmentMaster master, OAssignmentDetail detail) {
        final Gson gson = new Gson();
        // Wraps the two objects as the fields master and detail; sentOfflineAssignments rebuilds
        // the same shape from the stored columns.
        String body = "{\"master\":" + gson.toJson(master) + ",\"detail\":" + gson.toJson(detail) + "}";
        new AsyncUtilities(context, true, Common.url + "SaveAssignment", body, 1, new DownloadUtility() {
            @Override
            public void onComplete(String result, int requestCode, int statusCode) {
                if (statusCode == 200) {
                    ContentValues values = new ContentValues();
                    // Only assignmentMasterId is taken from the reply.
                    values.put("AssignmentMasterId", gson.fromJson(result, OAssignmentMaster.class).assignmentMasterId);
                    DataBaseHelper.getInstance(context).getWritableDatabase().update(DataBaseHelper.TABLE_CREATED_ASSIGNMENT,
                            values, "Token = ?", new String[]{master.tOKEN + "_" + master.enterDate});
                }
            }
        }).execute();
    }

    /** Sends the assignments kept while offline (AssignmentMasterId -1) as sentToServer does; off the UI thread. */
    public void sentOfflineAssignments() {
        SQLiteDatabase db = DataBaseHelper.getInstance(context).getWritableDatabase();
        Cursor c = db.query(DataBaseHelper.TABLE_CREATED_ASSIGNMENT, new String[]{"Token", "Data", "Detail"},
                "AssignmentMasterId <= 0", null, null, null, null);
        // Rows are copied out and the cursor closed before any network call, so no cursor stays
        // open during the requests or the updates.
        List<String[]> pending = new ArrayList<String[]>();
        while (c.moveToNext()) {
            pending.add(new String[]{c.getString(0), "{\"master\":" + c.getString(1) + ",\"detail\":" + c.getString(2) + "}"});
        }
        c.close();
        for (String[] assignment : pending) {
            // Each send fails on its own: an error skips only that row, which keeps an id of zero
            // or less and is picked up again on the next call.
            try {
                GetServerData request = new GetServerData();
                String reply = request.send(Common.url + "SaveAssignment", assignment[1]);
                if (request.responseCode == 200) {
                    ContentValues values = new ContentValues();
                    values.put("AssignmentMasterId", new Gson().fromJson(reply, OAssignmentMaster.class).assignmentMasterId);
                    db.update(DataBaseHelper.TABLE_CREATED_ASSIGNMENT, values, "Token = ?", new String[]{assignment[0]});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
