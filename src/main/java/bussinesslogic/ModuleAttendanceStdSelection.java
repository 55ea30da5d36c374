/*
 * Keeps a local copy of the stream, standard and division tables, built from one flat server list
 * of classes, and reads them back for the class screens. loadMaster starts the request. onComplete
 * rebuilds the four tables through saveMaster and then tells a DownloadTask context. The getters
 * read the tables, so they see new data only after that reply has been stored.
 */
package bussinesslogic;

import android.content.Context;

import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStandard;
import databases.ItemDAOStreamStdDiv;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The institute's class masters (streams, their standards and divisions): loaded from the server
 * into the local store, and read back for the class spinners. A Context that is a DownloadTask
 * hears when a load ends.
 */
public class ModuleAttendanceStdSelection implements DownloadUtility {

    private final Context context;
    /** The streams and standards last read. */
    public List<StreamBean> li = new ArrayList<StreamBean>();
    public List<StandardBean> liStd = new ArrayList<StandardBean>();

    public ModuleAttendanceStdSelection(Context context) {
        this.context = context;
    }

    /** Fetches the class masters; the request code is handed back unchanged. */
    public void loadMaster(int requestCode) {
        // The institute and year ids are read through Common at call time, so the list matches the
        // context's current institute and year.
        String url = Common.url + "GetStreamStdSubjectForMapping?InstituteId=" + Common.getInstituteId(context)
                + "&YearId=" + Common.getYearId(context);
        new AsyncUtilities(context, false, url, "", requestCode, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // A failed or null reply leaves the stored tables as they were. Parse errors are printed
        // and swallowed, so the listener below is still called.
        if (httpStatus == 200 && result != null) {
            try {
                saveMaster(new JSONObject(result).getJSONArray("actualClasses"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called whatever the outcome, with the raw result, so the screen has to judge success
        // itself.
        if (context instanceof DownloadTask) {
            ((DownloadTask) context).onComplete(result);
        }
    }

    private void saveMaster(JSONArray classes) throws Exception {
        int instituteId = Common.getInstituteId(context);
        ItemDAOStream streams = new ItemDAOStream(context);
        ItemDAOStandard standards = new ItemDAOStandard(context);
        ItemDAOStreamStandard streamStandards = new ItemDAOStreamStandard(context);
        ItemDAOStreamStdDiv divisions = new ItemDAOStreamStdDiv(context);
        // All four tables are emptied before any insert, so classes the server no longer lists
        // disappear. If parsing fails part way, the tables hold only the rows inserted before the
        // failure.
        streams.deleteRecord();
        standards.deleteRecord();
        streamStandards.deleteRecord();
        divisions.deleteRecord();
        // One set dedups all four kinds; the prefixes and separators keep the keys apart, e.g.
        // stream 5 gives "stream5" and standard 5 gives "std5". Rows (stream 1, standard 5,
        // division A) and (1, 5, B) insert one stream, one standard, one pair and two divisions.
        Set<String> seen = new HashSet<String>();
        for (int i = 0; i < classes.length(); i++) {
            JSONObject c = classes.getJSONObject(i);
            int streamId = c.getInt("StreamId");
            int standardId = c.getInt("StandardId");
            if (seen.add("stream" + streamId)) {
                streams.insertRecord(streamId, c.getString("StreamName"), instituteId);
            }
            if (seen.add("std" + standardId)) {
                standards.insertRecord(standardId, c.getString("StandardName"), instituteId);
            }
            if (seen.add(streamId + "/" + standardId)) {
                streamStandards.insertRecord(streamId, standardId, instituteId);
            }
            // A missing division gives an empty string and a JSON null reads as the text "null".
            // Both mean the class has no division, so only its stream, standard and pair are
            // stored.
            String div = c.optString("DivisionName", "");
            if (div.length() > 0 && !div.equals("null") && seen.add(streamId + "/" + standardId + "/" + div)) {
                divisions.insertRecord(streamId, standardId, div, instituteId);
            }
        }
    }

    public List<StreamBean> getStreamList(int instituteId) {
        // Also kept in li for callers that read the field later.
        li = new ItemDAOStream(context).getStreamList(instituteId);
        return li;
    }

    public ArrayList<StandardBean> getStandards(int streamId) {
        ArrayList<StandardBean> list = new ItemDAOStreamStandard(context).getStandards(streamId);
        liStd = list;
        return list;
    }

    /** The divisions, after a "--Select--" row (in the user's language) that stands for none. */
    public ArrayList<StreamStandardDivsionbean> getDivisions(int streamId, int standardId) {
        ArrayList<StreamStandardDivsionbean> list = new ArrayList<StreamStandardDivsionbean>();
        // The placeholder is at index 0, so a spinner's first position means no division and real
        // divisions start at index 1.
        list.add(new StreamStandardDivsionbean("--" + Common.getLangString("Select") + "--"));
        for (String div : new ItemDAOStreamStdDiv(context).getDivisions(streamId, standardId)) {
            list.add(new StreamStandardDivsionbean(div));
        }
        return list;
    }
}
