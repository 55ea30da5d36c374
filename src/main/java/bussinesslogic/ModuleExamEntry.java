/*
 * Serves the exam lists at once from a preference cache kept per institute and year, then
 * refreshes them from the server. Saves go out under codes 132 and 133. onComplete sees a code
 * above 100 and reloads the masters with the code minus 100, so the screen hears only that reload,
 * as 32 or 33. Code 34 fills the timetable held in detailsFor, and any reply below 34 replaces
 * both lists and the cache.
 */
package bussinesslogic;

import android.content.Context;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.ExamTimeTableDetailBean;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The exam masters of the institute's year, kept from the last load so that a screen opens with
 * them at once. Replies reach the screen's onComplete: 31 the exams and timetables loaded, 32 an
 * exam saved, 33 a timetable saved (each after a reload), 34 a timetable's papers loaded, 35 the
 * papers saved.
 */
public class ModuleExamEntry implements DownloadUtility {
    Context context;
    public ArrayList<ExamMasterBean> examList = new ArrayList<>();
    public ArrayList<ExamMasterTimeTableBean> timeTableList = new ArrayList<>();
    /**
     * The timetable whose papers were last requested. The 34 reply fills whichever bean the latest
     * loadTimeTableDetails call set.
     */
    ExamMasterTimeTableBean detailsFor;

    public ModuleExamEntry(Context context) {
        this.context = context;
        // Sets the base URL once, before any request here reads Common.url.
        Common.setURL(context);
    }

    /** Takes the last loaded masters at once, then loads them anew (31). */
    public void loadExamMasterData() {
        try {
            // With nothing cached, the empty string fails to parse and examList is cleared;
            // timeTableList keeps its earlier contents.
            parseMasters(context.getSharedPreferences("ExamMasterData", Context.MODE_PRIVATE).getString(cacheKey(), ""));
        } catch (Exception e) {
            examList.clear();
        }
        load(31);
    }

    String cacheKey() {
        // For example, institute 7 in year 3 gives "7/3", so each year keeps its own cache entry.
        return Common.getInstituteId(context) + "/" + Common.getYearId(context);
    }

    void parseMasters(String result) throws Exception {
        Gson gson = new Gson();
        JSONObject data = new JSONObject(result);
        // Both arrays must be present; a missing one throws, and in onComplete that shows the "No
        // Record Found" alert.
        examList = new ArrayList<>(Arrays.asList(gson.fromJson(data.getJSONArray("exams").toString(), ExamMasterBean[].class)));
        timeTableList = new ArrayList<>(Arrays.asList(gson.fromJson(data.getJSONArray("timeTables").toString(), ExamMasterTimeTableBean[].class)));
    }

    void load(int requestCode) {
        new AsyncUtilities(context, false, Common.url + "GetExamMasterData?InstituteId=" + Common.getInstituteId(context)
                + "&YearId=" + Common.getYearId(context), null, requestCode, this).execute();
    }

    public void addNewExamMaster(String examName, int examType, int appForTcId) {
        ExamMasterBean bean = new ExamMasterBean();
        bean.ExamName = examName;
        bean.ExamType = examType;
        bean.AppForTcId = appForTcId;
        updateExammaster(bean);
    }

    public void updateExammaster(ExamMasterBean bean) {
        bean.InstituteId = Common.getInstituteId(context);
        bean.YearId = Common.getYearId(context);
        // Code 132 makes a successful save trigger a reload, answered to the screen as 32 instead
        // of the save reply.
        new AsyncUtilities(context, true, Common.url + "SaveExamMaster", new Gson().toJson(bean), 132, this).execute();
    }

    public void sendExamTimeTableMaster(ExamMasterTimeTableBean bean) {
        new AsyncUtilities(context, true, Common.url + "SaveExamTimeTableMaster", new Gson().toJson(bean), 133, this).execute();
    }

    /** The exam's timetables (one per class). */
    public ArrayList<ExamMasterTimeTableBean> getTimeTables(int examId) {
        ArrayList<ExamMasterTimeTableBean> list = new ArrayList<>();
        for (ExamMasterTimeTableBean tt : timeTableList) {
            if (tt.ExamId == examId)
                list.add(tt);
        }
        return list;
    }

    /** Fills the timetable's papers from the server, then replies 34. */
    public void loadTimeTableDetails(ExamMasterTimeTableBean bean) {
        detailsFor = bean;
        new AsyncUtilities(context, false, Common.url + "GetExamTimeTableDetails?TimeTableMasterId=" + bean.TimeTableMasterId,
                null, 34, this).execute();
    }

    public void saveTimeTableDetails(ExamMasterTimeTableBean bean, ArrayList<ExamTimeTableDetailBean> details) {
        bean.details = details;
        new AsyncUtilities(context, true, Common.url + "SaveExamTimeTableDetails", new Gson().toJson(bean), 35, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // On a failed status the screen is not called back at all; only the alert appears.
        if (statusCode != 200) {
            Common.alert(context, Common.getLangString("Please check internet connection"));
            return;
        }
        // Example: 133 becomes a reload with code 33, and the save reply's body is never parsed.
        if (requestCode > 100) {
            load(requestCode - 100);
            return;
        }
        try {
            Gson gson = new Gson();
            if (requestCode == 34) {
                detailsFor.details = new ArrayList<>(Arrays.asList(gson.fromJson(result, ExamTimeTableDetailBean[].class)));
            } else if (requestCode < 34) {
                parseMasters(result);
                // Cached under the institute/year key, so the next loadExamMasterData shows this
                // before the network answers.
                context.getSharedPreferences("ExamMasterData", Context.MODE_PRIVATE).edit().putString(cacheKey(), result).commit();
            }
        } catch (Exception e) {
            Common.alert(context, Common.getLangString("No Record Found"));
            return;
        }
        ((DownloadUtility) context).onComplete(result, requestCode, statusCode);
    }
}
